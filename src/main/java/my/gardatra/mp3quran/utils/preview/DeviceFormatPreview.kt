package my.gardatra.mp3quran.utils.preview

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

private const val LatestDevices = "Latest Devices"
private const val Foldables = "Foldables"

/**
 *
 * It generate previews for below 3 dimensions for respective form factors:
 * 1. Phone : Width-360.dp, Height -600.dp , Device-id:Nexus_5
 * 2. Tablet: Width-840.dp, Height -1280.dp, Device-id:Nexus_9
 * 3. Folded: Width-673.dp, Height -841.dp, Device-id:Foldable
 */
@Retention(AnnotationRetention.RUNTIME)
@Preview(name = "Phone", group = LatestDevices, heightDp = 600, widthDp = 360, device = Devices.NEXUS_5)
@Preview(name = "Tablet", group = LatestDevices, widthDp = 840, heightDp = 1280, device = Devices.NEXUS_9)
@Preview(name = "Folded", group = Foldables, widthDp = 673, heightDp = 841, device = "spec:shape=Normal,width=673,height=841,unit=dp,dpi=420")
annotation class DeviceFormatPreview
