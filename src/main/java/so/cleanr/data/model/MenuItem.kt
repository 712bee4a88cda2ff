/*
 * Groups MenuInfo rows under an Int type; the constructor accepts any Int, not only the 1–3
 * constants.
 */
package so.cleanr.data.model

class MenuItem(var type : Int, var data : List<MenuInfo>) {

    companion object {
        val TYPE_ONE = 1
        val TYPE_TWO = 2
        val TYPE_THREE = 3
    }
}
