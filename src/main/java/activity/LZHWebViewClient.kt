/*
 * Declares LZHWebViewClient, an empty class with no members or behaviour.
 */
package activity

class LZHWebViewClient
