/*
 * Class record: an identifier string and a display title.
 */
package world.respect.datalayer.school.model

data class Clazz(
    val guid: String,
    val title: String,
)
