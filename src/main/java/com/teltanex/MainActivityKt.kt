package com.teltanex

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont

// ================= LANGUAGE =================
private const val PREF_LANGUAGE = "app_language"

// ================= DESIGN SYSTEM =================
private val BrandMain = Color(0xFF052962)
/**
 * All colours are 0xAARRGGBB with alpha FF, so every one is fully opaque.
 */
private val BrandDark = Color(0xFF041F4A)
private val NewsRed = Color(0xFFC70000)

/**
 * Each suffix is the grey level as a percent of 255, e.g. 0x12 = 18, 18/255 ≈ 7%, and 0x76 = 118,
 * 118/255 ≈ 46%.
 */
private val Neutral7 = Color(0xFF121212)
private val Neutral46 = Color(0xFF767676)
private val Neutral86 = Color(0xFFDCDCDC)
private val Neutral93 = Color(0xFFEDEDED)
private val White = Color(0xFFFFFFFF)

/**
 * The fonts are downloaded at runtime from the Google Play services font provider, and the
 * certificate array lets the system check that provider package's signing identity before trusting
 * it.
 */
private val GProvider = GoogleFont.Provider("com.google.android.gms.fonts",
    "com.google.android.gms", R.array.com_google_android_gms_fonts_certs)
/**
 * Only these four weights are declared; any other requested weight is matched to the nearest of
 * them.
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
 * Kannada text needs a family with Kannada glyphs; the English families below are only for Latin
 * text.
 */
private val KnFont = BalooTamma2            // Kannada text
private val EnHeadline = Lora               // English headlines
private val EnSans = Inter
/**
 * Body and headline share one family, so changing EnHeadline changes body text too.
 */
private val EnBody = EnHeadline             // alias of the Lora headline family
/**
 * This family holds only the bold Inter file, so every weight asked of it is served by that one
 * file.
 */
private val EnSansBold = FontFamily(Font(GoogleFont("Inter"), GProvider, FontWeight.Bold))
/**
 * Static local: changing the provided language recomposes the whole subtree under the provider,
 * not only the readers. It falls back to Kannada where no provider is present.
 */
private val LocalLang = staticCompositionLocalOf { Language.KANNADA }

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
