package com.teltanex

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// ─── COLORS ────────────────────────────────────────
val BrandMain      = Color(0xFF052962)
val BrandDark      = Color(0xFF041F4A)
val NewsRed        = Color(0xFFC70000)
val Neutral7       = Color(0xFF121212)
val Neutral46      = Color(0xFF767676)
val Neutral86      = Color(0xFFDCDCDC)
val Neutral93      = Color(0xFFEDEDED)
val White          = Color(0xFFFFFFFF)

val KnFont = BalooTamma2
val EnHeadline = Lora
val EnSans = Inter
val EnBody = EnHeadline
val EnSansBold = FontFamily(Font(GoogleFont("Inter"), GProvider, FontWeight.Bold))

/**
 * KN is used wherever no language has been provided to the composition.
 */
val LocalLang = staticCompositionLocalOf { Language.KN }

@Composable fun isKn(): Boolean = LocalLang.current == Language.KN
@Composable fun headlineFont(): FontFamily = if (isKn()) KnFont else EnHeadline
@Composable fun bodyFont(): FontFamily     = if (isKn()) KnFont else EnBody
@Composable fun uiFont(): FontFamily       = if (isKn()) KnFont else EnSans

/**
 * apply() writes in the background, so a failed write is not reported here.
 */
fun saveLanguage(context: Context, lang: Language) {
    context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        .edit().putString("app_language", lang.name).apply()
}

/**
 * A stored name that no longer matches a Language constant returns null, as if nothing were saved.
 */
fun getSavedLanguage(context: Context): Language? {
    val name = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        .getString("app_language", null)
    return if (name != null) try { Language.valueOf(name) } catch (e: Exception) { null }
    else null
}

/**
 * The timestamp carries no zone, so it is read as India time; any parse failure yields an empty
 * string rather than throwing.
 */
fun timeAgo(d: String): String = try {
    val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    fmt.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
    val dt = fmt.parse(d) ?: return ""; val diff = System.currentTimeMillis() - dt.time
    // Whole minutes and hours round down, so 150 minutes gives "2 h ago". A future timestamp gives
    // a negative difference and shows "now". From 24 hours on, the plain date is shown.
    val m = diff / 60000; val h = m / 60
    when { m < 1 -> "now"; m < 60 -> "$m m ago"; h < 24 -> "$h h ago"
        else -> SimpleDateFormat("d MMM yyyy", Locale.US).format(dt) }
} catch (e: Exception) { "" }

/**
 * Locale.US keeps day and month names and the AM/PM marker in English, and hh is the 12-hour
 * clock.
 */
fun currentTimeIST(): String {
    val fmt = SimpleDateFormat("EEE, d MMM | hh.mma", Locale.US)
    fmt.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
    return "${fmt.format(Date())} IST"
}

/**
 * Substring matches are case-sensitive and "sport" is tested first, so a slug containing both
 * words gets the sports colour. A null slug falls through to NewsRed.
 */
fun categoryColor(slug: String?): Color = when {
    slug?.contains("sport")    == true -> Color(0xFF0084C6)
    slug?.contains("politic") == true -> Color(0xFF7D0068)
    else -> NewsRed
}

/**
 * Only the first img tag counts, and its src must be quoted; the match is then passed through
 * toPublicImageUrl.
 */
fun extractFirstImg(html: String): String?    = html.let { Regex("""<img[^>]+src=["']([^"']+)["']""").find(it)?.groupValues?.get(1) }?.let { toPublicImageUrl(it) }
fun resolveImg(url: String?): String?         = url?.let { toPublicImageUrl(it) }

/**
 * linkedMapOf keeps the groups in the order written when iterated.
 */
private val categoryGroups = linkedMapOf(
    "Udupi District"     to listOf("Udupi District","Udupi","Kundapura","Gangolli","Byndoor","Shiruru","Brahmavara","Karkala","Hebri","Kaup"),
    "Uttara Kannada"     to listOf("Uttara Kannada","Ankola","Karwar","Bhatkal","Sirsi","Honnavar","Gokarna","Kumta","Murdeshwara"),
    "Dakshina Kannada"   to listOf("Dakshina Kannada","Mangalore","Bantwal","Puttur","Sullia","Moodabidri"),
    "Karnataka"          to listOf("State","Karnataka Politics","Indian Politics","Bengaluru","Mysuru"),
    "Sports"             to listOf("Sports","Cricket","Football","Kabaddi","Athletics","Local Sports"),
    "Education"          to listOf("Education","Vacancies","Results","Admissions","Scholarships"),
    "Business & Finance" to listOf("Business","Finance","Economy","Agriculture","Fisheries","Tourism"),
    "Health"             to listOf("Health","Medical","Hospitals","Healthcare"),
    "International"      to listOf("Gulf","USA","UK","Middle East","National","International","World News"),
    "Crime & Law"        to listOf("Crime","Drugs","Fraud","Fact Check","Judiciary"),
    "Entertainment"      to listOf("Entertainment","Movies","Music","Celebrity"),
    "Community"          to listOf("Articles","Opinion","Events","Culture","Religion","Festivals","Society")
)

// ─── SHARED STATE COMPOSABLES ──────────────────────
@Composable fun LoadingState() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = BrandMain, modifier = Modifier.size(48.dp))
    }
}
@Composable fun ErrorState(message: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, fontFamily = EnSans, color = NewsRed, fontSize = 16.sp)
        Spacer(Modifier.height(16.dp))
        Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = BrandMain)) { Text("Retry") }
    }
}
