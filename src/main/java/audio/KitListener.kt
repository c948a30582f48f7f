/*
 * KitManager calls onKitSelected, then onKitLoaded, when a downloaded kit opens.
 */
package audio

interface KitListener {
    fun onKitLoaded(item: KitItem)
    fun onKitSelected(item: KitItem)
    fun onKitRemoved(item: KitItem)
}
