package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import java.util.Calendar

private val BrandMain = Color(0xFF052962)

private val White = Color(0xFFFFFFFF)

// Inter, used for the footer text
private val EnSans = Inter

@Composable
fun GangolliFooter(nav: NavController) {
    isKn()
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
            // The background is applied before the padding, so the yellow pill covers the padded
            // area. The click is also applied before the padding, so the whole pill is the touch
            // target.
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
            // A section with no entry in the map counts as closed, so every section starts
            // collapsed. The map lives in remember, so open sections reset when the activity is
            // recreated.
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
                    // The arrow has no content description because the section title in the same
                    // clickable row already names it.
                    Icon(
                        imageVector = if (open) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        tint = White,
                        modifier = Modifier.size(18.dp)
                    )
                }

                // Body
                if (open) {
                    // Items are composed only while the section is open. Collapsing a section
                    // removes them rather than hiding them.
                    Column(
                        modifier = Modifier
                            .padding(start = 16.dp, bottom = 12.dp)
                    ) {
                        // Keys are passed to openFooterPage as they stand, including the empty
                        // ones under "News". The click is applied before the vertical padding, so
                        // the full padded row responds to taps.
                        items.forEach { (titleEn, key) ->
                            Text(
                                text = titleEn,
                                color = White.copy(alpha = 0.8f),
                                fontSize = 14.sp,
                                fontFamily = EnSans,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        openFooterPage(key, nav)
                                    }
                                    .padding(vertical = 6.dp)
                            )
                        }
                    }
                }
                // This divider sits inside each section's column, so it follows the body when open
                // and the header when closed.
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
                // These keys repeat the "More" section's, but they go through openMorePage, which
                // takes the NavController first. openFooterPage takes the key first.
                val links = listOf(
                    "Contact us" to "contact",
                    "Privacy Policy" to "privacy",
                    "Disclaimer" to "disclaimer"
                )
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
            // The year comes from the device clock in its default time zone. It is read again on
            // every recomposition, not cached.
            Text(
                "© ${Calendar.getInstance().get(Calendar.YEAR)} Gangolli News Network",
                color = White.copy(alpha = 0.6f),
                fontSize = 11.sp,
                fontFamily = EnSans
            )
        }
        // This spacer has no size of its own, so its height equals the navigation bar inset. That
        // lets the brand background run behind the system navigation bar instead of stopping above
        // it.
        Spacer(Modifier.navigationBarsPadding())
    }
}
