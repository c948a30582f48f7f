package wb

import com.ralvaria.kolb_general.api.dto.LoopsDTO

/** The loops list last received, shared by the screens that show loops. */
class LoopCache private constructor() {
    var loopsDto: LoopsDTO? = null

    companion object {
        private val instance = LoopCache()

        @JvmStatic
        fun getInstance(): LoopCache = instance
    }
}
