/*
 * Callbacks for editing with select-all state, finishing a delete, and delete-all.
 */
package callback

interface ZhlCollectionCallBack {
    /**
     * 编辑
     */
    fun onEdit(isSelectedAll: Boolean)

    fun finishDelete()


    fun hasDeleteAll(deleteAll: Boolean)

}
