package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：提交保存标签 响应
 */
public class SubLabelBean implements Serializable{

}
