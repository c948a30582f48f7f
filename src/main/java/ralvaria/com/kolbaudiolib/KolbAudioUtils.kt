/*
 * Stateless audio helpers that decode a whole stream into 16-bit little-endian samples, open a
 * file as a detached read-only descriptor, copy a stream to disk, hex-format bytes and match a
 * stream's first bytes against fixed signatures. The signature checks read the entire stream just
 * to get its head, so the stream is used up afterwards.
 */
package ralvaria.com.kolbaudiolib

import android.os.ParcelFileDescriptor
import org.apache.commons.io.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

object KolbAudioUtils {

    fun readAudioSample(waveStream: InputStream): ShortArray {
        val bytes = try {
            IOUtils.toByteArray(waveStream)
        } finally {
            waveStream.close()
        }
        // Two bytes make one sample, and an odd trailing byte is dropped, so a 101-byte input
        // gives 50 shorts.
        val shortBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val shorts = ShortArray(shortBuffer.limit())
        shortBuffer.get(shorts)
        // Skips the first 45 samples. For example, 50 shorts yield 5, and fewer than 45 make
        // copyOfRange throw.
        return shorts.copyOfRange(45, shorts.size)
    }

    fun getFileFdData(file: File): Triple<Int, Int, Int> {
        val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // The raw native fd is detached from pfd, so neither closing nor collecting pfd closes it;
        // the caller owns it and closes it.
        val fd = pfd.detachFd()
        val length = file.length().toInt()
        // The length is the file size converted to Int, and the offset is always 0.
        return Triple(fd, length, 0)
    }

    fun copyToFile(inputStream: InputStream, destFile: File): Boolean {
        if (destFile.exists()) destFile.delete()
        try {
            // Any IOException from opening, reading or writing returns false. The input stream is
            // left open for the caller.
            val out = FileOutputStream(destFile)
            try {
                val buffer = ByteArray(4096)
                var bytesRead: Int = inputStream.read(buffer)
                while (bytesRead >= 0) {
                    out.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
            } finally {
                out.flush()
                try {
                    // Forces the data to storage. A failing sync is ignored so that close still
                    // runs.
                    out.fd.sync()
                } catch (e: IOException) {
                }
                out.close()
            }
            return true
        } catch (e: IOException) {
            return false
        }
    }

    @Throws(IOException::class)
    fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }

    fun isMp3(stream: InputStream): Boolean {
        try {
            val array = ByteArray(3)
            // A stream shorter than 3 bytes makes arraycopy throw, which is caught and gives
            // false.
            System.arraycopy(stream.readBytes(), 0, array, 0, 3)
            // The 2-byte signature is compared against only the first two bytes, and a match on
            // any signature returns true.
            arrayOf(
                byteArrayOf(0x49, 0x44, 0x33),
                byteArrayOf(0xFF.toByte(), 0xFB.toByte())
            ).forEach { typeDef -> if (typeDef.foldIndexed(true) { index: Int, b: Boolean, byte: Byte -> b and (array[index] == byte) }) return true }
        } catch (e: Exception) { e.printStackTrace() }
        return false
    }

    fun isWav(stream: InputStream): Boolean {
        try {
            val wavHeader = arrayOf(
                0x52, 0x49, 0x46, 0x46, -1, -1, -1, -1, 0x57, 0x41, 0x56, 0x45,
                0x66, 0x6d, 0x74, 0x20
            ) // -1 entries (file size bytes) are not checked
            val array = ByteArray(wavHeader.size)
            System.arraycopy(stream.readBytes(), 0, array, 0, wavHeader.size)
            return wavHeader.foldIndexed(true) { index, b, byte -> b && (byte < 0 || array[index] == byte.toByte()) }
        } catch (e: Exception) { e.printStackTrace() }
        return false
    }
}
