/*
 * Wraps a nested ApiResultEntity with retState, retCode and retMsg strings. The entity splits
 * entries into two EffectiveEntityXS lists, effective and invalid, and the lists share one element
 * type. apiResult and both lists start as null. Callers must therefore guard each level before
 * iterating.
 */
package com.caldemex.baselibrary.entity.shopcar;

import java.util.List;

public class ApiCartList {
    private ApiResultEntity apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public void setApiResult(ApiResultEntity apiResult) {
        this.apiResult = apiResult;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public ApiResultEntity getApiResult() {
        return apiResult;
    }

    public String getRetState() {
        return retState;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public class ApiResultEntity {
        /**
         * Holds the same element type as invalid. Which list an entry sits in is the only thing
         * that separates the two groups.
         */
        private List<EffectiveEntityXS> effective;
        private List<EffectiveEntityXS> invalid;

        public void setEffective(List<EffectiveEntityXS> effective) {
            this.effective = effective;
        }

        public void setInvalid(List<EffectiveEntityXS> invalid) {
            this.invalid = invalid;
        }

        public List<EffectiveEntityXS> getEffective() {
            return effective;
        }

        public List<EffectiveEntityXS> getInvalid() {
            return invalid;
        }

        public class InvalidEntity {
        }
    }
}
