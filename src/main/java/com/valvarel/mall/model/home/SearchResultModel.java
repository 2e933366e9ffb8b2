/*
 * Declares an empty model class with no fields or methods.
 */
package com.valvarel.mall.model.home;

public class SearchResultModel {
}
