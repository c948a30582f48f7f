package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A kit of the kits server's list: its id, name, click count and the path of its file (a zip of the
 * kit's files) on the server.
 */
@Keep
data class KitItemDTO(
    val id: Int,
    val name: String,
    @SerializedName("count_click")
    val count: Int,
    val url: String
)
