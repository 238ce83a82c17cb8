/*
 * Sets up the news app's activity and its Compose UI. The activity schedules news polling, first
 * asking for the notification permission on newer Android versions, and passes its launch URI to
 * GangolliApp. GangolliApp takes the language from a deep link or saved preferences and shows a
 * language picker while neither gives one. Otherwise it provides the language through LocalLang to
 * a NavHost of home, article, category and static pages. One NewsViewModel made in GangolliApp
 * feeds the home screen, whose header, bottom-sheet menu, paged feed and footer are built below
 * from shared colours, fonts and formatting helpers.
 */
package com.teltanex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay

/**
 * The activity that hosts the Compose tree. News polling is scheduled from onCreate on older
 * versions, or from the permission result on API 33 and up.
 */
class MainActivity : ComponentActivity() {

    /**
     * Registered as a field initialiser because registerForActivityResult must run before the
     * activity reaches STARTED. The result callback ignores whether the permission was granted.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Runs once the user answers the notification prompt, whichever answer they give, so
            // polling is scheduled in both cases.
            scheduleNewsPolling(this)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars. For this reason the header applies
        // statusBarsPadding and the footer adds a navigation-bar spacer itself.
        enableEdgeToEdge()

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that,
        // nothing is requested and polling is scheduled at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            scheduleNewsPolling(this)
        }

        setContent {
            // The launch URI, if any, is read here and handed to the composition once. GangolliApp
            // keys its deep-link parsing on this value.
            GangolliApp(intent?.data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return this new intent instead of the launch one.
        setIntent(intent)
    }
}

// ================= LANGUAGE =================
private const val PREF_LANGUAGE = "app_language"

// ================= DESIGN SYSTEM =================
// ─── COLORS ────────────────────────────────────────
val BrandMain      = Color(0xFF052962)
val BrandDark      = Color(0xFF041F4A)
/**
 * Used for error text, the fallback category colour, the feed's paging spinner and the Most
 * Popular ranks.
 */
val NewsRed        = Color(0xFFC70000)
val Neutral7       = Color(0xFF121212)
val Neutral46      = Color(0xFF767676)
val Neutral86      = Color(0xFFDCDCDC)
val Neutral93      = Color(0xFFEDEDED)
val White          = Color(0xFFFFFFFF)

/**
 * A downloadable-font provider for the Google Play services font provider. The certificate array
 * resource is what the system checks the provider's signature against.
 */
private val GProvider = GoogleFont.Provider("com.google.android.gms.fonts",
    "com.google.android.gms", R.array.com_google_android_gms_fonts_certs)
/**
 * Lists the four weights from Normal to Bold for one family. Text asking for one of these weights
 * gets a matching face from the provider.
 */
private val BalooTamma2: FontFamily = FontFamily(
    Font(GoogleFont("Baloo Tamma 2"), GProvider, FontWeight.Normal),
    Font(GoogleFont("Baloo Tamma 2"), GProvider, FontWeight.Medium),
    Font(GoogleFont("Baloo Tamma 2"), GProvider, FontWeight.SemiBold),
    Font(GoogleFont("Baloo Tamma 2"), GProvider, FontWeight.Bold))
private val Lora: FontFamily = FontFamily(
    Font(GoogleFont("Lora"), GProvider, FontWeight.Normal),
    Font(GoogleFont("Lora"), GProvider, FontWeight.Medium),
    Font(GoogleFont("Lora"), GProvider, FontWeight.SemiBold),
    Font(GoogleFont("Lora"), GProvider, FontWeight.Bold))
private val Inter: FontFamily = FontFamily(
    Font(GoogleFont("Inter"), GProvider, FontWeight.Normal),
    Font(GoogleFont("Inter"), GProvider, FontWeight.Medium),
    Font(GoogleFont("Inter"), GProvider, FontWeight.SemiBold),
    Font(GoogleFont("Inter"), GProvider, FontWeight.Bold))

/**
 * These are aliases so the screens choose fonts by role. The Kannada-script family serves every
 * role when isKn() is true.
 */
val KnFont = BalooTamma2
val EnHeadline = Lora
val EnSans = Inter
/**
 * English body text reuses the headline serif family, so bodyFont() and headlineFont() return the
 * same family for EN.
 */
val EnBody = EnHeadline
/**
 * Holds only the Bold face of the sans family.
 */
val EnSansBold = FontFamily(Font(GoogleFont("Inter"), GProvider, FontWeight.Bold))

// ─── CompositionLocal: current language ───────────────────────────────────────
// CompositionLocal — allows any composable in the tree to read the current browsing language
/**
 * KN is used wherever no language has been provided to the composition.
 * Static local: changing the provided language recomposes the whole subtree under the provider,
 * not only the readers. It falls back to Kannada where no provider is present.
 */
val LocalLang = staticCompositionLocalOf { Language.KN }

/**
 * Reads LocalLang, so it can only be called during composition. Because LocalLang is static, a
 * change of the provided value recomposes the whole subtree under the provider.
 */
@Composable fun isKn(): Boolean = LocalLang.current == Language.KN
/**
 * KN gets KnFont for headline, body and UI alike. EN splits into a serif for headline and body and
 * a sans for UI.
 */
@Composable fun headlineFont(): FontFamily = if (isKn()) KnFont else EnHeadline
@Composable fun bodyFont(): FontFamily     = if (isKn()) KnFont else EnBody
@Composable fun uiFont(): FontFamily       = if (isKn()) KnFont else EnSans

/**
 * Stores the enum constant's name under PREF_LANGUAGE. apply() updates the in-memory preferences
 * at once and writes to disk in the background, so getSavedLanguage sees the value right away in
 * the same process.
 */
fun saveLanguage(context: Context, lang: Language) {
    context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        .edit().putString(PREF_LANGUAGE, lang.name).apply()
}

/**
 * Returns null when nothing is stored. It also returns null when the stored name matches no
 * constant, because valueOf throws for such a name. Either way GangolliApp treats the user as
 * having made no choice and shows the picker.
 */
fun getSavedLanguage(context: Context): Language? {
    val name = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        .getString(PREF_LANGUAGE, null)
    return if (name != null) try { Language.valueOf(name) } catch (e: Exception) { null }
    else null
}

/**
 * Parses a zone-less timestamp as Asia/Kolkata time and describes its age in whole minutes, hours,
 * or as a date. For example, 30 seconds old gives "now", 45 minutes gives "45 m ago", 90 minutes
 * gives m = 90, h = 1 and "1 h ago", and 30 hours falls through to the day, short month and year
 * pattern. A timestamp in the future gives a negative m and so "now". Text after the seconds is
 * ignored by DateFormat.parse. Unparseable input returns an empty string.
 */
fun timeAgo(d: String): String = try {
    val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    fmt.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
    val dt = fmt.parse(d) ?: return ""; val diff = System.currentTimeMillis() - dt.time
    // Integer division floors the values, so 59 minutes 59 seconds is still "59 m ago".
    val m = diff / 60000; val h = m / 60
    when { m < 1 -> "now"; m < 60 -> "$m m ago"; h < 24 -> "$h h ago"
        else -> SimpleDateFormat("d MMM yyyy", Locale.US).apply { timeZone = fmt.timeZone }.format(dt) }
} catch (e: Exception) { "" }

/**
 * Locale.US keeps the weekday and month names and the AM/PM marker in English whatever the device
 * locale is. The time uses a dot between hours and minutes, and " IST" is appended.
 */
fun currentTimeIST(): String {
    val fmt = SimpleDateFormat("EEE, d MMM | hh.mma", Locale.US)
    fmt.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
    return "${fmt.format(Date())} IST"
}

/**
 * Matches substrings of the slug, and sport is tested first. A slug such as "sports-politics"
 * therefore gets the sport colour. A null slug, or one with neither word, gets NewsRed.
 */
fun categoryColor(slug: String?): Color = when {
    slug?.contains("sport")    == true -> Color(0xFF0084C6)
    slug?.contains("politic") == true -> Color(0xFF7D0068)
    else -> NewsRed
}

/**
 * Returns the src of the first img tag found in the HTML, or null when none matches. Single and
 * double quotes are both accepted, and the capture stops at the first quote of either kind. For
 * example, <img class="a" src='x.jpg'> yields "x.jpg", which is then passed through
 * toPublicImageUrl.
 */
fun extractFirstImg(html: String): String?    = Regex("""<img[^>]+src=["']([^"']+)["']""").find(html)?.groupValues?.get(1)?.toPublicImageUrl()
/**
 * A null URL stays null. Other URLs go through toPublicImageUrl, as in extractFirstImg.
 */
fun resolveImg(url: String?): String?         = url?.toPublicImageUrl()

/**
 * linkedMapOf keeps the groups in the order written here when the map is iterated. A group's own
 * title can also appear as one of its members, as with "Udupi District".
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
    // A full-screen centred spinner that replaces the feed while the view model reports isLoading.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = BrandMain, modifier = Modifier.size(48.dp))
    }
}
/**
 * Shows the message and a Retry button that calls onRetry. The button label is fixed English text
 * in either language.
 */
@Composable fun ErrorState(message: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, fontFamily = EnSans, color = NewsRed, fontSize = 16.sp)
        Spacer(Modifier.height(16.dp))
        Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = BrandMain)) { Text("Retry") }
    }
}

// Menu groups: English source name -> Kannada display label
val menuGroups = listOf(
    MenuGroup(
        "Udupi District",
        "ಉಡುಪಿ ಜಿಲ್ಲೆ",
        listOf(
            "Udupi District" to "ಉಡುಪಿ ಜಿಲ್ಲೆ",

            "Udupi" to "ಉಡುಪಿ",
            "Kundapura" to "ಕುಂದಾಪುರ",

            "Gangolli" to "ಗಂಗೊಳ್ಳಿ",
            "Byndoor" to "ಬೈಂದೂರು",
            "Shiruru" to "ಶಿರೂರು",

            "Brahmavara" to "ಬ್ರಹ್ಮಾವರ",
            "Karkala" to "ಕಾರ್ಕಳ",
            "Hebri" to "ಹೆಬ್ರಿ",

            "Kaup" to "ಕಾಪು",
            "Kollur" to "ಕೊಲ್ಲೂರು",
            "Kota" to "ಕೋಟ",

            "Malpe" to "ಮಲ್ಪೆ",
            "Manipal" to "ಮಣಿಪಾಲ",

            "Saligrama" to "ಸಾಲಿಗ್ರಾಮ",

            "Shankarnarayana" to "ಶಂಕರನಾರಾಯಣ",
            "Uppunda" to "ಉಪ್ಪುಂಡ",

            "Hemmadi" to "ಹೇಮ್ಮಾಡಿ",
            "Navunda" to "ನಾವುಂದ",
            "Hoode" to "ಹೂಡೆ"
        )
    ),
    MenuGroup(
        "Uttara Kannada",
        "ಉತ್ತರ ಕನ್ನಡ",
        listOf(
            "Uttara Kannada" to "ಉತ್ತರ ಕನ್ನಡ",
            "Ankola" to "ಅಂಕೋಲಾ",
            "Karwar" to "ಕಾರವಾರ",
            "Bhatkal" to "ಭಟ್ಕಳ",
            "Sirsi" to "ಶಿರಸಿ",
            "Yellapur" to "ಯಲ್ಲಾಪುರ",
            "Haliyala" to "ಹಳಿಯಾಳ",
            "Mundgod" to "ಮುಂಡಗೋಡ",
            "Siddapur" to "ಸಿದ್ದಾಪುರ",
            "Honnavar" to "ಹೊನ್ನಾವರ",
            "Gokarna" to "ಗೋಕರ್ಣ",
            "Dandeli" to "ದಾಂಡೆಲಿ",
            "Joida" to "ಜೋಯಿಡಾ",
            "Kumta" to "ಕುಮಟಾ",
            "Murdeshwara" to "ಮುರುಡೇಶ್ವರ"
        )
    ),
    MenuGroup(
        "Dakshina Kannada",
        "ದಕ್ಷಿಣ ಕನ್ನಡ",
        listOf(
            "Dakshina Kannada" to "ದಕ್ಷಿಣ ಕನ್ನಡ",
            "Mangalore" to "ಮಂಗಳೂರು",
            "Bantwal" to "ಬಂಟ್ವಾಳ",
            "Belthangady" to "ಬೆಳ್ತಂಗಡಿ",
            "Puttur" to "ಪುತ್ತೂರು",
            "Mulki" to "ಮೂಲ್ಕಿ",
            "Moodabidri" to "ಮೂಡಬಿದಿರೆ",
            "Kadri" to "ಕದ್ರಿ",
            "Surathkal" to "ಸುರತ್ಕಲ್",
            "Ullal" to "ಉಳ್ಳಾಲ"
        )
    ),
    MenuGroup(
        "Karnataka",
        "ಕರ್ನಾಟಕ",
        listOf(
            "State" to "ರಾಜ್ಯ",

            "Karnataka Politics" to "ಕರ್ನಾಟಕ ರಾಜಕೀಯ",
            "Indian Politics" to "ಭಾರತೀಯ ರಾಜಕೀಯ",

            "Bengaluru" to "ಬೆಂಗಳೂರು"
        )
    ),
    MenuGroup(
        "Education",
        "ಶಿಕ್ಷಣ",
        listOf(
            "Education" to "ಶಿಕ್ಷಣ",
            "Vacancies" to "ಖಾಲಿ ಹುದ್ದೆಗಳು"
        )
    ),
    MenuGroup(
        "Politics",
        "ರಾಜಕೀಯ",
        listOf(
            "Karnataka Politics" to "ಕರ್ನಾಟಕ ರಾಜಕೀಯ",
            "Politics" to "ರಾಜಕೀಯ",
            "Indian Politics" to "ಭಾರತೀಯ ರಾಜಕೀಯ",
            "More News" to "ಇನ್ನಷ್ಟು ಸುದ್ದಿ",
            "Short News" to "ಸಂಕ್ಷಿಪ್ತ ಸುದ್ದಿ"
        )
    ),
    MenuGroup(
        "Sports",
        "ಕ್ರೀಡೆ",
        listOf(
            "Sports" to "ಕ್ರೀಡೆ",
            "Cricket" to "ಕ್ರಿಕೆಟ್",
            "Football" to "ಫುಟ್ಬಾಲ್"
        )
    ),
    MenuGroup(
        "Business & Finance",
        "ವ್ಯಾಪಾರ ಮತ್ತು ಹಣಕಾಸು",
        listOf(
            "Finance" to "ಹಣಕಾಸು",
            "Agriculture" to "ಕೃಷಿ",
            "Fisheries" to "ಮೀನುಗಾರಿಕೆ",
            "Tourism" to "ಪ್ರವಾಸೋದ್ಯಮ"
        )
    ),
    MenuGroup(
        "Health",
        "ಆರೋಗ್ಯ",
        listOf(
            "Health" to "ಆರೋಗ್ಯ",
            "Medical" to "ವೈದ್ಯಕೀಯ"
        )
    ),
    MenuGroup(
        "Community & Society",
        "ಸಮುದಾಯ ಮತ್ತು ಸಮಾಜ",
        listOf(
            "Articles" to "ಲೇಖನಗಳು",
            "Religion" to "ಧರ್ಮ",
            "Society" to "ಸಮಾಜ",
            "Governance" to "ಆಡಳಿತ",
            "Culture" to "ಸಂಸ್ಕೃತಿ",
            "Festivals" to "ಹಬ್ಬಗಳು"
        )
    ),
    MenuGroup(
        "International",
        "ಅಂತರರಾಷ್ಟ್ರೀಯ",
        listOf(
            "Gulf" to "ಗಲ್ಫ್",
            "National" to "ರಾಷ್ಟ್ರೀಯ",
            "International" to "ಅಂತರರಾಷ್ಟ್ರೀಯ",
            "World News" to "ಜಗತ್ತಿನ ಸುದ್ದಿ"
        )
    ),
    MenuGroup(
        "Crime & Law",
        "ಅಪರಾಧ ಮತ್ತು ಕಾನೂನು",
        listOf(
            "Crime" to "ಅಪರಾಧ",
            "Drugs" to "ಮಾದಕ ದ್ರವ್ಯ",
            "Fraud" to "ಮೋಸ",
            "Fact Check" to "ಫ್ಯಾಕ್ಟ್ ಚೆಕ್",
            "Judiciary" to "ನ್ಯಾಯಾಂಗ"
        )
    ),
    MenuGroup(
        "Entertainment",
        "ಮನರಂಜನೆ",
        listOf(
            "Entertainment" to "ಮನರಂಜನೆ",
            "Movies" to "ಚಲನಚಿತ್ರ",
            "Music" to "ಸಂಗೀತ"
        )
    ),
    MenuGroup(
        "Review",
        "ವಿಮರ್ಶೆ",
        listOf(
            "Review" to "ವಿಮರ್ಶೆ"
        )
    )
)

/**
 * The root composable. It resolves the language, shows the picker until one is chosen, then
 * provides the language to the theme and navigation graph. The saved-language state is created
 * here and handed down to HomeRoute, so a language switch on the home screen recomposes this
 * function with the new value.
 */
@Composable
fun GangolliApp(deepLinkUri: Uri? = null) {
    // Remembered across recompositions. The NavHost below and the deep-link effect both use this
    // same controller.
    val navController = rememberNavController()
    val context  = LocalContext.current

    // Saved language preference, or null if the user hasn't chosen one yet.
    // HomeRoute writes a switched language into the state itself.
    val savedLangState = remember { mutableStateOf(getSavedLanguage(context)) }
    // A delegate over savedLangState. Assignments through it update the same state object that
    // HomeRoute writes.
    var savedLang by savedLangState

    // Obtained outside the NavHost, so its store owner is the activity. HomeRoute passes this
    // instance on, which means fetch calls here and the home screen read the same model.
    val vm: NewsViewModel = viewModel()

    // Deep link: /post/{slug}
    val deepLinkSlug = remember(deepLinkUri) {
        // Takes the first segment after "post". For example, /en/post/my-story has segments [en,
        // post, my-story] and gives "my-story". A path that ends in "post", or has no "post"
        // segment, gives null.
        val path = deepLinkUri?.pathSegments
        if (path != null) {
            val idx = path.indexOf("post")
            if (idx >= 0 && idx + 1 < path.size) path[idx + 1] else null
        } else null
    }

    // Deep link language: EN when the path contains an "en" segment
    val deepLinkLang = remember(deepLinkUri) {
        when {
            // An "en" segment anywhere in the path selects EN. Every other URI, and a null one,
            // gives null here, never KN.
            deepLinkUri?.pathSegments?.contains("en") == true -> Language.EN
            else -> null
        }
    }

    // Load content for the deep-link language, or else the saved one, if any.
    LaunchedEffect(Unit) {
        // Runs once, on first composition. The deep-link language wins over the saved one. A post
        // link without an "en" segment and no saved choice fetches nothing here and renders as KN
        // below. The assignment after this only sets state and writes nothing to preferences, so
        // getSavedLanguage still returns null on the next launch.
        val lang = deepLinkLang ?: savedLang
        if (lang != null) vm.fetch(lang)
        // Remember deep-linked language if no prior preference saved.
        if (deepLinkLang != null && savedLang == null) savedLang = deepLinkLang
    }

    // Language picker shown only while no language is saved and no post is deep-linked
    if (savedLang == null && deepLinkSlug == null) {
        // The picker's callback saves the choice, sets the state that lifts this screen, and then
        // starts loading, in that order.
        LanguageSelectScreen { chosen ->
            saveLanguage(context, chosen)   // ← persists the choice
            savedLang = chosen
            vm.fetch(chosen)                // ← loads only the chosen content language
        }
        // Returning here keeps the theme, NavHost and deep-link effect out of the composition
        // until a language exists. Setting savedLang recomposes this function past the check.
        return
    }

    // Reached only when one of the two is set. The saved choice wins here, even over a deep-link
    // language, so a user who saved KN sees KN content even when the link carries "en".
    val lang = savedLang ?: deepLinkLang ?: Language.KN

    // A light colour scheme whose primary colour is BrandMain. Material components inside, such as
    // the pull-to-refresh indicator, take their colours from it.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary    = BrandMain,
            background = White,
            surface    = White
        )
    ) {
        // CompositionLocal — every composable in GangolliApp can read the current
        // LocalLang.current without prop-drilling the value.
        CompositionLocalProvider(LocalLang provides lang) {
            // "home" is the start destination. Every other route is reached only by navigate calls
            // from the screens, or by the deep-link effect below.
            NavHost(navController = navController, startDestination = "home") {
                composable("home") {
                    // Home screen.
                    HomeRoute(navController, vm, context, savedLangState)
                }
                // The {slug} placeholder becomes a string argument on the back-stack entry.
                // ArticleRoute reads it, and lang is captured from this composition.
                composable("article/{slug}") { back ->
                    // Slug is pulled from the navigation back-stack entry's args.
                    // Article view page in the current language.
                    ArticleRoute(lang, navController, back)
                }
                // Both placeholders arrive as strings. CategoryRoute converts id to Int and drops
                // the screen when that conversion fails.
                composable("category/{id}/{name}") { back ->
                    // Both id + name are read from the args.
                    // Category view page.
                    CategoryRoute(navController, back)
                }
                // Static informational / legal page.
                composable("about") {
                    // Each static page route only forwards the controller to its screen.
                    AboutRoute(navController)
                }
                // Contact page composable.
                composable("contact") {
                    ContactRoute(navController)
                }
                // Privacy policy composable.
                composable("privacy") {
                    PrivacyRoute(navController)
                }
                // Terms of service page composable.
                composable("terms") {
                    TermsRoute(navController)
                }
                // Disclaimer page composable.
                composable("disclaimer") {
                    DisclaimerRoute(navController)
                }
                // Ethics page composable.
                composable("ethics") {
                    CodeOfEthicsRoute(navController)
                }
            }

            // Handle deep link post navigation once nav is ready.
            // Runs only when deepLinkSlug changes — navigates to the article page.
            LaunchedEffect(deepLinkSlug) {
                // Builds a DeepLinkNavigation for the slug and invokes it immediately. Effects
                // start after the composition is applied, so the graph that NavHost set above is
                // in place by then. It also runs when the slug is null.
                DeepLinkNavigation(deepLinkSlug, navController)()
            }
        }
    }
}

/**
 * Bridges the home screen's language switch to app-level state. It persists the new language,
 * writes it into the state GangolliApp reads, and starts a fetch.
 */
@Composable
fun HomeRoute(
    controller: NavHostController,
    model: NewsViewModel,
    context: Context,
    languageState: MutableState<Language?>
) {
    // Remembered per context and model, so HomeScreen receives the same lambda across
    // recompositions. languageState is not a key; the lambda keeps writing to the state object it
    // first captured, which GangolliApp remembers for its lifetime.
    val onLanguageChange: (Language) -> Unit = remember(context, model) {
        { newLang ->
            saveLanguage(context, newLang)
            // Writing this state recomposes GangolliApp. It then provides the new value through
            // LocalLang, which changes lang inside HomeScreen and relaunches its category load.
            languageState.value = newLang
            model.fetch(newLang)
        }
    }

    HomeScreen(controller, model, onLanguageChange)
}

@Composable
fun ArticleRoute(
    currentLanguage: Language,
    controller: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // A missing slug argument becomes an empty string rather than skipping the screen.
    val slug = backStackEntry.arguments?.getString("slug") ?: ""
    ArticleScreen(slug, currentLanguage, controller)
}

@Composable
fun CategoryRoute(controller: NavHostController, backStackEntry: NavBackStackEntry) {
    // Nothing is shown when the id argument is missing or not a number
    val id = backStackEntry.arguments?.getString("id")?.toIntOrNull() ?: return
    // A missing name becomes an empty string. The screen still opens with the parsed id.
    val name = backStackEntry.arguments?.getString("name") ?: ""
    CategoryScreen(id, name, controller)
}

@Composable
fun AboutRoute(controller: NavHostController) {
    AboutScreen(controller)
}

@Composable
fun ContactRoute(controller: NavHostController) {
    ContactScreen(controller)
}

@Composable
fun PrivacyRoute(controller: NavHostController) {
    PrivacyScreen(controller)
}

@Composable
fun TermsRoute(controller: NavHostController) {
    TermsScreen(controller)
}

@Composable
fun DisclaimerRoute(controller: NavHostController) {
    DisclaimerScreen(controller)
}

@Composable
fun CodeOfEthicsRoute(controller: NavHostController) {
    CodeOfEthicsScreen(controller)
}

// ─── Gangolli Header ──────────────────────────────────────────────────────────

@Composable
fun GangolliHeader(
    categories: List<WpCategory>,
    onLangSwitch: () -> Unit,
    onCategoryClick: (WpCategory) -> Unit,
    onLogoClick: () -> Unit
) {
    // Captured once per composition and used for both the toggle label and the menu's language.
    val kn = isKn()
    // Initialised with the current time. The effect below replaces it each minute.
    var time by remember { mutableStateOf(currentTimeIST()) }
    // Refresh the clock once a minute
    LaunchedEffect(Unit) {
        // Loops for as long as the header stays in the composition, and is cancelled when it
        // leaves. The first refresh comes a full minute after entry, not on the minute boundary.
        // For example, a header shown at 10:00:40 updates at 10:01:40.
        while (true) {
            delay(60_000)
            time = currentTimeIST()
        }
    }
    Column(Modifier.fillMaxWidth()) {
        // The blue band carries statusBarsPadding because edge-to-edge drawing puts it under the
        // status bar.
        Column(
            Modifier
                .fillMaxWidth()
                .background(BrandMain)
                .statusBarsPadding()
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    time,
                    color = White.copy(alpha = 0.75f),
                    fontSize = 11.sp,
                    fontFamily = EnSans
                )
                // Language toggle shows the language it switches to
                Box(
                    Modifier
                        .background(White, RoundedCornerShape(12.dp))
                        .height(29.dp)
                        .clickable { onLangSwitch() }
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Labels the toggle with the language it switches to, in that language's font.
                    // In KN it reads "English" in the sans font; in EN it shows the Kannada-script
                    // label in KnFont.
                    Text(
                        if (kn) "English" else "ಕನ್ನಡ",
                        color = BrandMain,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = if (!kn) KnFont else EnSans
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A menu item hands on the English name of a category from menuGroups; it opens
                // the loaded category of that name. The menu has no sign-in or sharing here.
                HamburgerMenu(
                    isKannada = kn, currentPage = "home", subscription = "", savedArticlesCount = 0,
                    onToggleLanguage = onLangSwitch,
                    onNavigate = { name -> categories.firstOrNull { it.name == name }?.let(onCategoryClick) },
                    onTelegramShare = {}, onWhatsAppShare = {},
                    userEmail = null, userName = null, userPhotoUrl = null,
                    onSignIn = {}, onSignOut = {}
                )
                // Weight 1f gives the title all the width left between the menu button and the
                // spacer after it. A click calls onLogoClick.
                Box(
                    Modifier
                        .weight(1f)
                        .clickable { onLogoClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "Gangolli News",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = EnHeadline
                    )
                }
                // Balances the menu button so the title stays centred
                Spacer(Modifier.size(36.dp))
            }
        }
        // A 3dp accent strip under the header band that spans the full width.
        Box(
            Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(Color(0xFFFFE500))
        )
    }
}

/**
 * A menu button that opens a modal bottom sheet. The sheet holds a language toggle, close
 * controls, a Home row and the collapsible groups from menuGroups. Each group item click goes
 * through onItemClick and then closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HamburgerMenu(
    isKannada: Boolean,
    currentPage: String,
    subscription: String,
    savedArticlesCount: Int,
    onToggleLanguage: () -> Unit,
    onNavigate: (String) -> Unit,
    onTelegramShare: () -> Unit,
    onWhatsAppShare: () -> Unit,
    userEmail: String?,
    userName: String?,
    userPhotoUrl: String?,
    onSignIn: () -> Unit,
    onSignOut: () -> Unit
) {
    // Controls whether the sheet is composed at all. Dismissing, toggling the language or picking
    // an item sets it to false.
    var isOpen by remember { mutableStateOf(false) }
    // Keyed by each group's English title, with a missing key meaning collapsed. The map lives in
    // HamburgerMenu rather than in the sheet, so expanded groups stay expanded when the sheet is
    // closed and reopened.
    val expandedGroups = remember { mutableStateMapOf<String, Boolean>() }

    // Login entry shows sign-out labels once a user is signed in
    val loginLabels = if (userEmail != null) listOf("Logout", "ಲಾಗ್ ಔಟ್ ಮಾಡಿ") else listOf("Login", "ಲಾಗ್ ಇನ್")
    // Maps marker routes to their callbacks and passes every other route to onNavigate. Entries
    // from menuGroups carry English category names, and none of them equals these markers, so each
    // of them reaches onNavigate.
    val onItemClick: (String) -> Unit = { route ->
        if (route == "__telegram__") {
            onTelegramShare()
        } else if (route == "__share__") {
            onWhatsAppShare()
        } else if (route == "login") {
            // Sign-out is chosen whenever userEmail is non-null, matching the label choice in
            // loginLabels.
            if (userEmail != null) {
                onSignOut()
            } else {
                onSignIn()
            }
        } else {
            onNavigate(route)
        }
    }

    Box {
        // A 36dp tap target with 8dp padding around it. Tapping it only opens the sheet.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(36.dp)
                .clickable { isOpen = true },
            contentAlignment = Alignment.Center
        ) {
            // Three 22dp bars stacked in a 22dp square, centred vertically, draw the menu icon.
            Column(
                modifier = Modifier.size(22.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier.width(22.dp).height(2.5.dp).background(Color(0xFF1A3A5C)))
                Box(modifier = Modifier.width(22.dp).height(2.5.dp).background(Color(0xFF1A3A5C)))
                Box(modifier = Modifier.width(22.dp).height(2.5.dp).background(Color(0xFF1A3A5C)))
            }
        }

        if (isOpen) {
            // Dismissing by swipe or by tapping the scrim goes through onDismissRequest. That is
            // the only way isOpen is reset outside the explicit close controls.
            ModalBottomSheet(
                onDismissRequest = { isOpen = false },
                containerColor = Color(0xFF203A54),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ) {
                Column {
                    // Sheet top bar: language switch and close
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .background(Color(0xFF162E45), RoundedCornerShape(50))
                                .clickable {
                                    // The toggle runs before the sheet closes. The caller's
                                    // language change and the sheet's removal both land in the
                                    // next recomposition.
                                    onToggleLanguage()
                                    isOpen = false
                                }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shows the target language in its own font, the same pattern as the
                            // header toggle.
                            Text(
                                text = if (isKannada) "ENGLISH" else "ಕನ್ನಡ",
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = if (isKannada) EnHeadline else KnFont,
                                color = White
                            )
                        }
                        // Only closes the sheet and leaves the expanded groups untouched.
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clickable { isOpen = false },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = "✕", color = White.copy(alpha = 0.7f), fontSize = 18.sp)
                        }
                    }

                    // Fills the sheet. The 32dp bottom padding lets the last row scroll clear of
                    // the sheet edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 32.dp)
                    ) {

                        // The Home row only closes the sheet and does not navigate.
                        item {
                            // Header
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(BrandMain)
                                    .clickable { isOpen = false }
                                    .padding(horizontal = 20.dp, vertical = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Draws the house icon on a 24-unit grid scaled to the 20dp
                                // canvas. For example, at density 2 the canvas is 40 px, scale is
                                // about 1.667, and the roof apex (12, 2) lands at about (20, 3.3)
                                // px.
                                Canvas(modifier = Modifier.size(20.dp)) {
                                    // Converted from dp so the line stays 1.5dp thick on any
                                    // density.
                                    val strokeWidth = 1.5.dp.toPx()
                                    val scale = size.width / 24f

                                    // Runs from the left eave up to the apex and down the right
                                    // wall. The cubics round the two bottom corners, and close()
                                    // joins back to the left eave.
                                    val housePath = Path().apply {
                                        moveTo(3f * scale, 9f * scale)
                                        lineTo(12f * scale, 2f * scale)
                                        lineTo(21f * scale, 9f * scale)
                                        lineTo(21f * scale, 20f * scale)
                                        cubicTo(21f * scale, 21.1f * scale, 20.1f * scale, 22f * scale, 19f * scale, 22f * scale)
                                        lineTo(5f * scale, 22f * scale)
                                        cubicTo(3.9f * scale, 22f * scale, 3f * scale, 21.1f * scale, 3f * scale, 20f * scale)
                                        close()
                                    }
                                    drawPath(
                                        path = housePath,
                                        color = White,
                                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
                                    )

                                    // An open path, so only three sides of the door are stroked
                                    // and the bottom edge coincides with the house's floor line.
                                    val doorPath = Path().apply {
                                        moveTo(9f * scale, 22f * scale)
                                        lineTo(9f * scale, 12f * scale)
                                        lineTo(15f * scale, 12f * scale)
                                        lineTo(15f * scale, 22f * scale)
                                    }
                                    drawPath(
                                        path = doorPath,
                                        color = White,
                                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
                                    )
                                }
                                Text(
                                    text = if (isKannada) "ಮುಖಪುಟ" else "Home",
                                    color = White,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = if (isKannada) KnFont else EnHeadline
                                )
                            }
                            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(White.copy(alpha = 0.1f)))
                        }

                        // This runs while the list content is being built, and it reads
                        // expandedGroups there. Toggling a group therefore rebuilds the item list
                        // and adds or removes that group's rows.
                        menuGroups.forEach { group ->
                            val isExpanded = expandedGroups[group.enTitle] ?: false // default collapsed
                            // Only the title switches language. Keys and expansion state always
                            // use the English title.
                            val displayTitle = if (isKannada) group.knTitle else group.enTitle

                            // Group Header Item
                            item(key = "hdr_${group.enTitle}") {
                                // The click writes the negation of isExpanded as read when the
                                // list was built. One tap flips a collapsed group to true.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { expandedGroups[group.enTitle] = !isExpanded }
                                        .padding(horizontal = 20.dp, vertical = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // Kannada-script titles get a larger size and tighter letter
                                    // spacing than English ones.
                                    Text(
                                        text = displayTitle,
                                        color = White,
                                        fontSize = if (isKannada) 16.sp else 12.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                        letterSpacing = if (isKannada) 1.sp else 2.sp,
                                        fontFamily = if (isKannada) KnFont else EnHeadline
                                    )
                                    // Animates to 180 when expanded and back to 0. The canvas
                                    // below rotates by the current value about its centre.
                                    val chevTrans = animateFloatAsState(targetValue = if (isExpanded) 180f else 0f)

                                    Canvas(modifier = Modifier.size(16.dp)) {
                                        // Points of a V on a 13-unit grid, scaled to the canvas
                                        // width, with the tip pointing down before rotation. For
                                        // example, at 32 px the factor is about 2.46, giving about
                                        // (13.5, 11.1), (18.7, 16.2) and (23.9, 11.1).
                                        val points = listOf(
                                            5.5f * (size.width / 13f), 4.5f * (size.width / 13f),
                                            7.6f * (size.width / 13f), 6.6f * (size.width / 13f),
                                            9.7f * (size.width / 13f), 4.5f * (size.width / 13f)
                                        )
                                        rotate(degrees = chevTrans.value, pivot = Offset(size.width / 2f, size.height / 2f)) {
                                            drawPath(
                                                path = Path().apply {
                                                    moveTo(points[0], points[1])
                                                    lineTo(points[2], points[3])
                                                    lineTo(points[4], points[5])
                                                },
                                                color = White.copy(alpha = 0.7f),
                                                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
                                            )
                                        }
                                    }
                                }
                                // A faint divider under every group header, whether the group is
                                // open or not.
                                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(White.copy(alpha = 0.1f)))
                            }

                            // Group inner items
                            if (isExpanded) {
                                // Lazy list keys must be unique across the whole list, so each key
                                // is prefixed with the group title. "Karnataka Politics" sits in
                                // two groups and gets the keys "Karnataka_Karnataka Politics" and
                                // "Politics_Karnataka Politics". Header keys use the separate
                                // "hdr_" prefix.
                                items(
                                    items = group.items,
                                    key = { "${group.enTitle}_${it.first}" }
                                ) { (route, label) ->
                                    // Handle Custom Login state construction
                                    val itemTitle = if (route == "login") {
                                        if (isKannada) loginLabels[1] else loginLabels[0]
                                    } else {
                                        label
                                    }

                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // The route, not the label, is handed on, so
                                                // onNavigate receives the English name whatever the
                                                // display language is.
                                                onItemClick(route)
                                                isOpen = false
                                            }
                                            .padding(horizontal = 20.dp, vertical = 12.dp),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Column(modifier = Modifier.weight(1f)) {
                                            Text(
                                                text = itemTitle,
                                                color = White.copy(alpha = 0.8f),
                                                fontSize = if (isKannada) 16.sp else 13.5.sp, // links labels font 16
                                                fontWeight = FontWeight.Medium,
                                                fontFamily = if (isKannada) KnFont else FontFamily.SansSerif
                                            )
                                        }
                                    }
                                    Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(White.copy(alpha = 0.05f)))
                                }
                            }
                        }

                        // A second close control at the end of the list that only hides the sheet.
                        item {
                            // Bottom close control
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { isOpen = false }
                                    .padding(vertical = 24.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(text = "✕", color = White.copy(alpha = 0.5f), fontSize = 18.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A divider with a chevron between two lines. The chevron turns to 180 degrees over 200 ms when
 * expanded. graphicsLayer rotates it about the layer's centre, so the layout does not move.
 */
@Composable
fun MenuGroupDivider(expanded: Boolean, isKannada: Boolean) {
    val rotation by animateFloatAsState(targetValue = if (expanded) 180f else 0f, animationSpec = tween(200))
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp)
    ) {
        // This line and the one after the chevron each take weight 1f, splitting the remaining
        // width evenly around the icon.
        Box(modifier = Modifier.weight(1f).height(1.dp).background(Color.White.copy(alpha = 0.1f)))
        Canvas(modifier = Modifier.size(16.dp).graphicsLayer { rotationZ = rotation }) {
            // The coordinates are raw pixels and are not scaled to the canvas, so the V is 8 px
            // wide at every density.
            val path = Path().apply {
                moveTo(4f, 6f)
                lineTo(8f, 10f)
                lineTo(12f, 6f)
            }
            drawPath(
                path = path,
                color = Color.White.copy(alpha = 0.4f),
                style = Stroke(width = 2f, cap = StrokeCap.Round, join = StrokeJoin.Round)
            )
        }
        Box(modifier = Modifier.weight(1f).height(1.dp).background(Color.White.copy(alpha = 0.1f)))
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Hamburger Drawer
// ─────────────────────────────────────────────────────────────────────────────
@Composable private fun hamburgerMenuContent(
    isDrawerOpen: MutableState<Boolean>,
    isKannada: Boolean,
    categoryList: List<String>,
    onSelect: (String?) -> Unit,
    onLanguageToggle: () -> Unit,
    collapsedCats: SnapshotStateMap<String, Boolean>
) {
    // A full-screen drawer. A translucent scrim closes it when tapped, and a panel 85% of the
    // screen wide holds the title, language and close controls and a navigation list. Open and
    // closed state lives in the caller's isDrawerOpen.
    Box(Modifier.fillMaxSize()) {
        // Scrim
        Box(
            Modifier.fillMaxSize().background(Color(0x66121212))
                .clickable { isDrawerOpen.value = false }
        )

        // Drawer panel
        Column(
            Modifier.fillMaxHeight().fillMaxWidth(0.85f)
                .background(BrandMain),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Status bar spacer
            Spacer(Modifier.fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .background(BrandMain))

            // Header
            Column(Modifier.fillMaxWidth().background(BrandMain).padding(horizontal = 10.dp, vertical = 4.dp)) {
                // The title switches script with isKannada but takes its font from headlineFont(),
                // which follows LocalLang.
                Text(
                    text = if (isKannada) "ಗಂಗೊಳ್ಳಿ ನ್ಯೂಸ್" else "Gangolli News",
                    color = White, fontSize = 22.sp, fontWeight = FontWeight.Bold,
                    fontFamily = headlineFont(),
                    modifier = Modifier.padding(bottom = 10.dp)
                )
                // Language toggle and close button
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The left half of a pill: it calls the toggle first and then closes the
                    // drawer. The yellow close button next to it forms the rounded right half.
                    Box(
                        Modifier.weight(1f).height(40.dp)
                            .border(1.dp, White.copy(alpha = 0.3f), RoundedCornerShape(topStart = 20.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 20.dp))
                            .clickable { onLanguageToggle(); isDrawerOpen.value = false },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            if (isKannada) "English" else "ಕನ್ನಡ",
                            color = White, fontSize = 13.sp, fontWeight = FontWeight.Medium,
                            fontFamily = if (isKannada) EnSans else KnFont
                        )
                    }
                    Box(
                        Modifier.width(56.dp).height(40.dp)
                            .background(Color(0xFFFFE500), RoundedCornerShape(topStart = 0.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 0.dp))
                            .clickable { isDrawerOpen.value = false },
                        contentAlignment = Alignment.Center
                    ) {
                        // Only closes the drawer; no language or selection change happens.
                        Icon(Icons.Default.Close, "Close", Modifier.size(18.dp), tint = BrandMain)
                    }
                }
            }

            // Nav list
            LazyColumn(Modifier.weight(1f)) {
                // Articles root
                item {
                    // Closes the drawer and then calls onSelect with null.
                    Box(
                        Modifier.fillMaxWidth()
                            .clickable { isDrawerOpen.value = false; onSelect(null) }
                            .padding(vertical = 3.dp, horizontal = 14.dp)
                    ) {
                        Text(
                            if (isKannada) "ಲೇಖನಗಳು" else "Articles",
                            color = White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                            fontFamily = headlineFont()
                        )
                    }
                }
            }
        }
    }
}

/**
 * One group header row for a lazy list, followed by a divider. A tap flips expandedStates for the
 * group's English title, using the expanded value passed in rather than re-reading the map.
 */
@Composable
private fun LazyItemScope.menuGroupItem(
    group: MenuGroup,
    expanded: Boolean,
    expandedStates: SnapshotStateMap<String, Boolean>,
    useKannada: Boolean,
    displayTitle: String
) {
    val displayFont = if (useKannada) KnFont else EnHeadline

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandMain)
            .clickable { expandedStates[group.enTitle] = !expanded }
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f keeps the arrow icon at the row's end however long the title is.
        Text(
            text = displayTitle,
            color = White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = displayFont,
            modifier = Modifier.weight(1f)
        )
        // Chooses the up arrow when expanded and the down arrow otherwise, with no animation.
        Icon(
            imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            tint = White,
            modifier = Modifier.size(22.dp)
        )
    }

    // Divider line under group header
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(White.copy(alpha = 0.10f))
    )
}

private fun menuGroupKey(group: MenuGroup, item: Pair<String, String>): String {
    // For example, the Politics group's ("Politics", label) item gives "item_Politics_Politics".
    return "item_${group.enTitle}_${item.first}"
}

/**
 * A closing block for the menu list: a divider, a yellow channel button, a tagline and a spacer as
 * tall as the navigation bar inset.
 */
@Composable
private fun LazyItemScope.joinChannelItem(
    menuOpen: MutableState<Boolean>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(White.copy(alpha = 0.20f))
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandMain)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping only sets menuOpen to false.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFE500), shape = RoundedCornerShape(16.dp))
                .clickable {
                    // Closes the menu
                    menuOpen.value = false
                }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Join WhatsApp Channel",
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = EnSans
            )
        }
        Text(
            text = "Get latest news from coastal Karnataka instantly",
            color = White.copy(alpha = 0.70f),
            fontSize = 12.sp,
            fontFamily = EnSans,
            modifier = Modifier.padding(top = 10.dp)
        )
    }

    // Its height equals the navigation bar inset, which keeps the last content above the bar under
    // edge-to-edge drawing.
    Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
}

// ─── Home Screen ──────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    nav: NavController,
    vm: NewsViewModel = viewModel(),
    onLangSwitch: (Language) -> Unit
) {
    // Read from LocalLang, so it changes when GangolliApp provides a new language. Categories
    // reload, and retry and refresh fetch, for this value.
    val lang = LocalLang.current
    // Shared by the feed list and shouldLoadMore, so the paging check reads the same layout the
    // user scrolls.
    val listState = rememberLazyListState()
    // Starts empty. The header menu can only resolve category names once this has loaded.
    val categories = remember { mutableStateOf<List<WpCategory>>(emptyList()) }

    // Load categories for the current language; failures leave the list unchanged
    LaunchedEffect(lang) {
        // Keyed on lang, so a language switch cancels any load still running and fetches the new
        // language's categories.
        try {
            categories.value = WordPressApi.service(lang).getCategories()
        } catch (_: Exception) {}
    }

    // Detect scroll near bottom → load more
    val shouldLoadMore by remember { derivedStateOf {
        val info = listState.layoutInfo
        // With nothing laid out, last defaults to 0 and the totalItemsCount > 0 check keeps the
        // result false. The count includes headers, the spinner and the footer, not just posts.
        // For example, with 20 items this becomes true once the last visible index is 17 or more.
        val last = info.visibleItemsInfo.lastOrNull()?.index ?: 0
        info.totalItemsCount > 0 && last >= info.totalItemsCount - 3
    }}

    // Relaunches only when the boolean changes. If the list is still near its end after a page
    // arrives, no new load starts until the value turns false and then true again. The
    // isLoadingMore and hasMore checks stop overlapping and needless requests.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore && !vm.isLoadingMore && vm.hasMore) vm.loadMore()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Persistent header
        GangolliHeader(
            categories = categories.value,
            onLangSwitch = { switchLanguage(onLangSwitch, lang) },
            onCategoryClick = { cat -> openCategory(nav, cat) },
            onLogoClick = { logoClicked() }
        )

        // Loading takes priority over an error. While either one is shown, the feed and its
        // pull-to-refresh box are not composed.
        when {
            vm.isLoading -> LoadingState()
            // Retry fetches the language that is current in this composition.
            vm.error != null -> ErrorState(vm.error!!, onRetry = { retryFeed(vm, lang) })
            else -> {
                // The posts are split into disjoint slices: index 0 is featured, indices 1 to 5
                // are top stories, and 6 onward is the rest. With 3 posts you get the featured
                // post, 2 top stories and an empty rest. With no posts, only the Top Stories
                // header and the paging line remain.
                val featuredPost = vm.posts.firstOrNull()
                val topPosts     = vm.posts.drop(1).take(5)
                val restPosts    = vm.posts.drop(6)

                // This branch is composed only while vm.isLoading is false, so isRefreshing reads
                // false here. Once isLoading turns true, the when above shows LoadingState instead
                // of this box.
                PullToRefreshBox(
                    isRefreshing = vm.isLoading,
                    onRefresh = { refreshFeed(vm, lang) },
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Receives the same listState that shouldLoadMore watches.
                    HomeFeed(listState, featuredPost, nav, topPosts, restPosts, vm, this)
                }
            }
        }
    }
}

// ─── Section Header ───────────────────────────────────────────────────────────

@Composable
private fun SectionHeader(title: String, subtitle: String) {
    // The title uses the default font family in black. The subtitle is always drawn in KnFont,
    // whichever language is active.
    Column {
        Text(
            text = title,
            style = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                color = Color.Black
            ),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        Text(
            text = subtitle, color = Neutral46, fontSize = 13.sp, fontFamily = KnFont,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}

fun switchLanguage(onLangSwitch: (Language) -> Unit, language: Language) {
    // With two constants, KN goes to EN and anything else goes to KN.
    onLangSwitch(if (language == Language.KN) Language.EN else Language.KN)
}

fun openCategory(controller: NavController, cat: WpCategory) {
    // Puts the numeric id and the raw category name into the route that CategoryRoute parses.
    controller.navigate("category/${cat.id}/${cat.name}")
}

fun logoClicked() {
}

fun retryFeed(model: NewsViewModel, language: Language) {
    // Retry and refresh both call fetch with the current language.
    model.fetch(language)
}

fun refreshFeed(model: NewsViewModel, language: Language) {
    model.fetch(language)
}

@Composable
fun HomeFeed(
    state: LazyListState,
    featuredPost: WpPost?,
    controller: NavController,
    topPosts: List<WpPost>,
    restPosts: List<WpPost>,
    model: NewsViewModel,
    pullToRefreshBox: BoxScope
) {
    // Fills the pull-to-refresh box. The items come from homeFeedItems, so the list builder and
    // item order live in one place.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
        homeFeedItems(featuredPost, topPosts, restPosts, model, controller, this)
    }
}

/**
 * Adds the feed items in a fixed order: an optional lead story, the Top Stories header with its
 * posts, optional More Stories, then an optional paging spinner. Last comes either the Most
 * Popular block and footer or a loading line. It is not composable itself, but each item lambda
 * is, so isKn() inside them reads LocalLang when the item is composed. These trailing items count
 * toward the totalItemsCount that shouldLoadMore compares against.
 */
fun homeFeedItems(
    featuredPost: WpPost?,
    topPosts: List<WpPost>,
    restPosts: List<WpPost>,
    model: NewsViewModel,
    controller: NavController,
    lazyColumn: LazyListScope
) {
    // With no posts there is no lead story. The feed then starts at the Top Stories header.
    if (featuredPost != null) lazyColumn.item {
        LeadStoryItem(
            featuredPost,
            controller,
            this
        )
    }
    lazyColumn.item { SectionHeader("Top Stories", if (isKn()) "ಟಾಪ್ ಸ್ಟೋರೀಸ್" else "ಪ್ರಮುಖ ಸುದ್ದಿಗಳು") }
    // Each card opens its article route by slug.
    lazyColumn.items(topPosts) { item ->
        SubStoryCard(item) { controller.navigate("article/${item.slug}") }
    }
    // The "More Stories" header is skipped when restPosts is empty, while the "Top Stories" header
    // is always added, even for an empty list.
    if (restPosts.isNotEmpty()) {
        lazyColumn.item { SectionHeader("More Stories", if (isKn()) "ಇತರ ಸುದ್ದಿಗಳು" else "ಇನ್ನಷ್ಟು") }
        lazyColumn.items(restPosts) { item ->
            SubStoryCard(item) { controller.navigate("article/${item.slug}") }
        }
    }
    // Shown only while a page is loading, and placed before the trailing line.
    if (model.isLoadingMore) {
        lazyColumn.item {
            Box(Modifier.fillMaxWidth().padding(20.dp), Alignment.Center) {
                CircularProgressIndicator(
                    Modifier.size(28.dp),
                    color = NewsRed,
                    strokeWidth = 2.5.dp
                )
            }
        }
    }
    // Chooses the list's tail. For example, hasMore false and not loading gives Most Popular plus
    // the footer. hasMore true and idle gives only the loading line. isLoadingMore true gives the
    // spinner above and the loading line.
    if (!model.hasMore && !model.isLoadingMore) {
        lazyColumn.item {
            MostPopularItem(
                model,
                controller,
                this
            )
        }
        lazyColumn.item {
            FooterItem(
                controller,
                this
            )
        }
    } else {
        lazyColumn.item {
            Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) {
                Text(
                    if (isKn()) "ಸುದ್ದಿಗಳನ್ನು ಲೋಡ್ ಮಾಡಲಾಗುತ್ತಿದೆ..." else "Loading more stories...",
                    fontSize = 13.sp,
                    color = Neutral7,
                    fontFamily = headlineFont()
                )
            }
        }
    }
}

@Composable
fun LeadStoryItem(
    post: WpPost,
    controller: NavController,
    item: LazyItemScope
) {
    // The whole card opens the article for this post's slug.
    MainStoryCard(post) { controller.navigate("article/${post.slug}") }
}

@Composable
fun FooterItem(controller: NavController, item: LazyItemScope) {
    GangolliFooter(controller)
}

/**
 * Lists up to the first five posts, numbered 1 to 5. With three posts it shows three rows.
 */
@Composable
fun MostPopularItem(
    model: NewsViewModel,
    controller: NavController,
    item: LazyItemScope
) {
    Column(Modifier.fillMaxWidth().background(White)) {
        HorizontalDivider(thickness = 2.dp, color = Neutral7)
        Text(
            text = if (isKn()) "ಹೆಚ್ಚು ಓದಿದ ಸುದ್ದಿ" else "Most Popular",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = headlineFont(),
            color = Neutral7,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
        )
        // take(5) keeps the ranks within 1 to 5, which all have glyphs in guardianPaths, so the
        // text fallback never runs here.
        model.posts.take(5).forEachIndexed { i, post ->
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable { controller.navigate("article/${post.slug}") }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Drawn 24dp high in NewsRed, with its width set by the glyph's viewBox ratio.
                GuardianNumber(i + 1, NewsRed, 24.dp)
                Text(
                    post.cleanTitle, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                    fontFamily = headlineFont(), color = Neutral7, lineHeight = 20.sp,
                    maxLines = 2, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
            }
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Neutral86,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}

@Composable
fun GangolliImage(url: String, desc: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The request is rebuilt on every recomposition.
    val request = ImageRequest.Builder(context).data(url).build()
    AsyncImage(
        model              = request,
        contentDescription = desc,
        modifier           = modifier.background(Neutral93),
        contentScale       = ContentScale.Crop
    )
}

/**
 * The large lead card, stacked top to bottom: an optional category label, headline, optional
 * excerpt, time ago, an optional 16:9 image and a divider.
 */
@Composable fun MainStoryCard(post: WpPost, onClick: () -> Unit) {
    // Fall back to the first image in the post body when there is no featured image
    val img = resolveImg(post.featuredImageUrl) ?: extractFirstImg(post.content.rendered)
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).background(White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (post.categoryName != null) {
            // Uppercased and coloured by the category slug through categoryColor.
            Text(post.categoryName!!.uppercase(),
                modifier = Modifier.padding(start=16.dp, top=14.dp, end=0.dp, bottom=2.dp),
                color=categoryColor(post.categorySlug), fontSize=12.sp,
                fontWeight=FontWeight.ExtraBold, fontFamily=uiFont(),
                letterSpacing = 0.5.sp)
        }
        Text(post.cleanTitle,
            modifier=Modifier.padding(horizontal=16.dp, vertical=4.dp),
            color=Neutral7, fontSize=24.sp, fontWeight=FontWeight.Bold,
            fontFamily=headlineFont(), lineHeight=29.sp)
        // A blank excerpt skips the row entirely rather than leaving an empty gap.
        if (post.cleanExcerpt.isNotBlank()) {
            Text(post.cleanExcerpt,
                modifier=Modifier.padding(horizontal=16.dp, vertical=2.dp),
                color=Neutral46, fontSize=15.sp, lineHeight=21.sp,
                fontFamily=bodyFont(), overflow=TextOverflow.Ellipsis, maxLines=3)
        }
        // timeAgo returns an empty string for an unparseable date, which leaves an empty line
        // here.
        Text(timeAgo(post.date),
            modifier=Modifier.padding(start=16.dp, top=2.dp, bottom=10.dp),
            color=Neutral46, fontSize=12.sp, fontWeight=FontWeight.Bold, fontFamily=uiFont())
        // The image comes after the text. With no featured or inline image, the card ends with the
        // divider.
        if (img != null) {
            GangolliImage(img, post.cleanTitle,
                Modifier.fillMaxWidth().aspectRatio(16f / 9f))
        }
        HorizontalDivider(thickness=1.dp, color=Neutral86)
    }
}

// The card draws a thumbnail, a category label, a headline and a date, with a divider below.
@Composable
fun SubStoryCard(post: WpPost, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Image
        val img = resolveImg(post.featuredImageUrl) ?: extractFirstImg(post.content.rendered)
        // A grey box of the same 110 × 88 dp size keeps the text column aligned when there is no
        // image.
        if (img != null) {
            GangolliImage(img, post.cleanTitle, Modifier.size(110.dp, 88.dp).clip(RoundedCornerShape(2.dp)))
        } else {
            Box(Modifier.size(110.dp, 88.dp).clip(RoundedCornerShape(2.dp)).background(Neutral93))
        }
        // Text
        Column(Modifier.weight(1f)) {
            // The label row is left out when the post has no category name.
            post.categoryName?.let { cat ->
                Text(
                    cat.uppercase(), color = categoryColor(post.categorySlug), fontSize = 11.sp,
                    fontWeight = FontWeight.ExtraBold, fontFamily = uiFont(), letterSpacing = 0.3.sp
                )
            }
            // Capped at three lines with an ellipsis, so long titles keep the card's height
            // bounded.
            Text(
                text = post.cleanTitle,
                color = Neutral7, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                fontFamily = headlineFont(), lineHeight = 20.sp, maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 2.dp)
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = timeAgo(post.date),
                color = Neutral46, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                fontFamily = uiFont(), modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
    // Drawn outside the Row and inset 16dp on both sides.
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = Neutral86, thickness = 0.5.dp)
}

/**
 * Uses the same arrangement as SubStoryCard: thumbnail or grey placeholder, category label,
 * headline of up to three lines and time ago, with an inset divider below.
 */
@Composable
fun HeadlineCard(post: WpPost, onClick: () -> Unit) {
    // Fall back to the first image in the post body when there is no featured image
    val img = resolveImg(post.featuredImageUrl) ?: extractFirstImg(post.content.rendered)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (img != null) {
            GangolliImage(
                img,
                post.cleanTitle,
                Modifier
                    .size(width = 110.dp, height = 88.dp)
                    .clip(RoundedCornerShape(2.dp))
            )
        } else {
            Box(
                modifier = Modifier
                    .size(width = 110.dp, height = 88.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Neutral93)
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            post.categoryName?.let { cat ->
                Text(
                    text = cat.uppercase(),
                    color = categoryColor(post.categorySlug),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = uiFont(),
                    letterSpacing = 0.3.sp
                )
            }
            Text(
                text = post.cleanTitle,
                modifier = Modifier.padding(top = 2.dp),
                color = Neutral7,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = headlineFont(),
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = timeAgo(post.date),
                modifier = Modifier.padding(top = 4.dp),
                color = Neutral46,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = uiFont()
            )
        }
    }
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = Neutral86
    )
}

@Composable
fun SectionLabel(title: String) {
    // A 2dp rule above a bold headline-font title, the same heading style MostPopularItem uses.
    Column(Modifier.fillMaxWidth().background(White)) {
        HorizontalDivider(thickness = 2.dp, color = Neutral7)
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = Neutral7,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = headlineFont()
        )
    }
}

@Composable
fun GangolliFooter(nav: NavController) {
    // Local state for expand/collapse (pure UI)
    val expanded = remember { mutableStateMapOf<String, Boolean>() }

    // Data model: Section -> list of items (title, route/key)
    val sections = listOf(
        "News" to listOf(
            "Home" to "",
            "Gangolli" to "",
            "Kundapura" to "",
            "Udupi" to "",
            "Education" to "",
        ),
        "Opinion" to listOf("Articles" to "", "About Us" to "about"),
        "More" to listOf(
            "Contact Us" to "contact",
            "Privacy Policy" to "privacy",
            "Terms & Conditions" to "terms",
            "Disclaimer" to "disclaimer",
            "Code of Ethics" to "ethics",
        )
    )

    // Takes the full width in BrandMain, so the footer ends the feed in the brand colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandMain)
    ) {
        // ---------------- Join WhatsApp ----------------
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp)
        ) {
            // Footer text is fixed English and uses the sans family whatever the language is.
            Text(
                "Join WhatsApp Channel",
                color = White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = EnSans
            )
            Text(
                "Stay updated with latest breaking news from coastal Karnataka.",
                color = White.copy(alpha = 0.75f),
                fontSize = 13.sp,
                lineHeight = 18.sp,
                modifier = Modifier.padding(top = 6.dp, bottom = 12.dp),
                fontFamily = EnSans
            )
            // A tap calls joinWhatsAppClicked.
            Box(
                modifier = Modifier
                    .background(Color(0xFFFFE500), RoundedCornerShape(16.dp))
                    .clickable { joinWhatsAppClicked() }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(
                    "Join Us →",
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = EnSans
                )
            }
        }

        HorizontalDivider(color = White.copy(alpha = 0.2f))

        // ---------------- Collapsible sections ----------------
        sections.forEach { (section, items) ->
            val open = expanded[section] == true
            // Each section shows a header row, its links when open, and a divider underneath.
            Column(modifier = Modifier.fillMaxWidth()) {
                // Header row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { toggleSection(expanded, section, open) }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        section,
                        color = White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = EnSans
                    )
                    Icon(
                        imageVector = if (open) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        tint = White,
                        modifier = Modifier.size(18.dp)
                    )
                }

                // Body
                if (open) {
                    Column(
                        modifier = Modifier
                            .padding(start = 16.dp, bottom = 12.dp)
                    ) {
                        // Every entry is clickable, but openFooterPage ignores an empty route.
                        // Entries such as "Home" or "Gangolli" therefore do nothing when tapped.
                        items.forEach { (titleEn, key) ->
                            Text(
                                text = titleEn,
                                color = White.copy(alpha = 0.8f),
                                fontSize = 14.sp,
                                fontFamily = EnSans,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Only non-empty keys, such as "about" or "contact",
                                        // navigate to their routes.
                                        openFooterPage(key, nav)
                                    }
                                    .padding(vertical = 6.dp)
                            )
                        }
                    }
                }
                HorizontalDivider(color = White.copy(alpha = 0.15f))
            }
        }

        // ---------------- Bottom links + copyright ----------------
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // Row with "Contact us", "Privacy Policy", "Disclaimer"
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                val links = listOf(
                    "Contact us" to "contact",
                    "Privacy Policy" to "privacy",
                    "Disclaimer" to "disclaimer"
                )
                // These keys are never empty, so each tap navigates directly.
                links.forEach { (title, key) ->
                    Text(
                        title,
                        color = White.copy(alpha = 0.7f),
                        fontSize = 11.sp,
                        fontFamily = EnSans,
                        modifier = Modifier.clickable { openMorePage(nav, key) }
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // The year is read from the device's default calendar on every composition.
            Text(
                "© ${Calendar.getInstance().get(Calendar.YEAR)} Gangolli News Network",
                color = White.copy(alpha = 0.6f),
                fontSize = 11.sp,
                fontFamily = EnSans
            )
        }
        Spacer(Modifier.navigationBarsPadding())
    }
}

// ─── Generic helpers ──────────────────────────────────────────────────────────
// Small helper functions for the footer, header, home screen and language state.

private fun isLoading(state: State<Boolean>): Boolean = state.value

private fun joinWhatsAppClicked() {}

private fun toggleSection(
    expandedSections: SnapshotStateMap<String, Boolean>,
    section: String,
    currentlyExpanded: Boolean
) {
    // Writes the negation of the value the caller read, so a tap on a closed section stores true.
    expandedSections[section] = !currentlyExpanded
}

private fun openMorePage(navController: NavController, route: String) {
    navController.navigate(route)
}

private fun openFooterPage(route: String, navController: NavController) {
    // An empty route means the entry has no page, so no navigation happens.
    if (route.isNotEmpty()) openMorePage(navController, route)
}

private fun setLanguage(state: MutableState<Language>, language: Language) {
    // Writes the language into the given state, recomposing every reader of that state.
    state.value = language
}

private fun setCategories(state: MutableState<List<WpCategory>>, categories: List<WpCategory>) {
    // Replaces the whole list; readers of the state recompose with the new categories.
    state.value = categories
}

private fun setHeaderTitle(state: MutableState<String>, title: String) {
    // Replaces the title held in the given state.
    state.value = title
}
