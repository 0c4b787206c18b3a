// In the form that Compose's Gradle plugin generates.
@file:OptIn(InternalResourceApi::class)

package world.respect.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * String keys are added as extension properties on the nested string object.
 */
object Res {
    object string
}

/**
 * Builds a resource whose single qualifier-free item points at the given offset and size in the
 * shared strings file.
 */
private fun string(key: String, offset: Long, size: Long) = StringResource(
    "string:$key", key, setOf(ResourceItem(setOf(),
        "composeResources/world.respect.shared.generated.resources/values/strings.cvr", offset, size)),
)

val Res.string.scan_qr_code: StringResource get() = string("scan_qr_code", 0, 36)

val Res.string.teacher_school_admin: StringResource get() = string("teacher_school_admin", 37, 60)
