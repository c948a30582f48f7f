/*
 * Loads the kit list through DownloadKitService and keeps it in kits; a download reports a click,
 * asks the service for the kit file's secure URL, fetches it with DownloadURLService and unpacks
 * it. Every service callback hands its result to the main Handler before calling the caller's
 * lambda. The provider object keeps one repository per application context.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralvaria.kolb_general.api.service.DownloadKitService
import com.ralvaria.kolb_general.api.service.DownloadURLService
import com.ralvaria.kolb_general.api.util.RequestError
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody
import java.io.File
import java.util.zip.ZipInputStream

/**
 * The kits of the kits server: the list it last returned, and the download of a kit, through the
 * secure URL that the server gives for the kit's file (a zip), into the app's storage:
 * files/downloaded_kits/kit<id>/. The callbacks run on the main thread.
 */
class KitsRepository private constructor(private val context: Context) {

    /**
     * Replaced on each successful load; an empty list when the response or its kits is null.
     */
    var kits: List<KitItemDTO> = emptyList()

    private val service = DownloadKitService(context.packageName, false) { context.packageName }
    private val main = Handler(Looper.getMainLooper())

    fun loadKits(onLoaded: (List<KitItemDTO>) -> Unit, onError: (RequestError) -> Unit) {
        // Three outcomes: a response, an error response, or a throwable, which becomes a
        // RequestError with code 0, the throwable's text and an empty third field.
        service.getKits(
            { dto -> main.post { kits = dto?.kits.orEmpty(); onLoaded(kits) } },
            { error, _ -> main.post { onError(error) } },
            { t -> main.post { onError(RequestError(0, t.toString(), "")) } })
    }

    fun download(kit: KitItemDTO, onDone: () -> Unit, onError: (RequestError) -> Unit) {
        // Shared by the secure-URL and file stages; the response body is ignored and the trailing
        // Unit gives the lambda the callback's return type.
        val failed = { error: RequestError, _: ResponseBody? -> main.post { onError(error) }; Unit }
        // Its callbacks do nothing, so the click count never holds up or fails the download.
        service.countClick(kit.id, {}, { _, _ -> })
        service.getSecureUrl(kit.url, { secure ->
            val files = DownloadURLService()
            // A null secure result throws here; otherwise the base keeps the URL's scheme, host
            // and port and drops its path, so a file path of /a/b.zip gives a base ending in the
            // host and a slash.
            files.baseUrl = secure!!.url.toHttpUrl().resolve("/").toString()
            files.run(secure.url, { body ->
                unzip(body!!, File(context.filesDir, "downloaded_kits/kit" + kit.id))
                main.post(onDone)
            }, failed)
        }, failed)
    }

    /**
     * Reads entries in order until nextEntry returns null, each name taken as a path under folder;
     * a file that already exists is overwritten.
     */
    private fun unzip(body: ResponseBody, folder: File) {
        ZipInputStream(body.byteStream()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val file = File(folder, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    // A file entry may come before its directory entry, or without one, so its
                    // parent is created first.
                    file.parentFile?.mkdirs()
                    // copyTo stops at the end of the current entry, since the zip stream reports
                    // end of data there.
                    file.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }

    /**
     * One repository is kept, so its cached kits outlive the fragments that use it.
     */
    object provider {
        private var instance: KitsRepository? = null

        fun get(context: Context): KitsRepository {
            val app = context.applicationContext
            // The instance is reused only for the identical application context; any other context
            // builds a new one and drops the cached list.
            return instance?.takeIf { it.context === app } ?: KitsRepository(app).also { instance = it }
        }
    }
}
