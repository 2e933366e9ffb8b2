/*
 * Maps a card's binding state to an integer code: 1 bound, 0 unbound.
 */
package enums

enum class BindingCardStateEnum(val value :Int){
    HAS_BINDING(1),//已绑定
    NO_BINDING(0)//未绑定
}
