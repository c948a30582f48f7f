package ih

import android.app.Activity
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import java.time.LocalDate
import java.util.function.Predicate

/**
 * Keeps the loops the screen may show, by the rule of LoopsDTO.getLoops: the list's null placeholder
 * and the loops dated after today go.
 */
class LoopFilter(activity: Activity) : Predicate<LoopDTO?> {
    override fun test(loop: LoopDTO?): Boolean =
        loop != null && !LocalDate.parse(loop.date.split("-").take(3).joinToString("-")).isAfter(LocalDate.now())
}
