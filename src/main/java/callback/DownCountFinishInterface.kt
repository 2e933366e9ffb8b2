/*
 * Declares one callback, onStartFinish, for a caller to notify its implementer.
 */
package callback

interface DownCountFinishInterface{

    fun onStartFinish()
}
