package ads

import com.google.android.gms.ads.AdView

/** The main screen's banner, shared by the screens that show it. */
object BannerHolder {
    @JvmField var bannerView: AdView? = null
}
