package com.teltanex

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val BrandMain = Color(0xFF052962)
private val White = Color(0xFFFFFFFF)

private val KnFont = BalooTamma2
private val EnHeadline = Lora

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
    var isOpen by remember { mutableStateOf(false) }
    // Remembered outside the sheet, so the expanded or collapsed state of each group survives
    // closing and reopening the menu. It is keyed by enTitle, and a missing key means collapsed.
    var expandedGroups = remember { mutableStateMapOf<String, Boolean>() }

    // Login entry shows sign-out labels once a user is signed in
    val loginLabels = if (userEmail != null) listOf("Logout", "ಲಾಗ್ ಔಟ್ ಮಾಡಿ") else listOf("Login", "ಲಾಗ್ ಇನ್")
    // Routes "__telegram__", "__share__" and "login" are handled here and never reach onNavigate.
    // Every other route string is passed through unchanged.
    val onItemClick: (String) -> Unit = { route ->
        if (route == "__telegram__") {
            onTelegramShare()
        } else if (route == "__share__") {
            onWhatsAppShare()
        } else if (route == "login") {
            // The same "login" entry signs out when a user email is present and signs in
            // otherwise, matching the label chosen in loginLabels.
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
        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(36.dp)
                .clickable { isOpen = true },
            contentAlignment = Alignment.Center
        ) {
            // Draws three equal 2.5 dp bars centred in a 22 dp square as the menu icon. The 36 dp
            // outer box is the touch target.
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

        // The sheet is composed only while isOpen is true. Every close path, including
        // onDismissRequest, just resets that flag.
        if (isOpen) {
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
                                    // The language switch also closes the sheet, so it reopens
                                    // with labels in the new language.
                                    onToggleLanguage()
                                    isOpen = false
                                }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The chip names the language it switches to, in that language's own
                            // script and font.
                            Text(
                                text = if (isKannada) "ENGLISH" else "ಕನ್ನಡ",
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = if (isKannada) EnHeadline else KnFont,
                                color = White
                            )
                        }
                        // This is the top close control. A second one sits at the end of the list,
                        // so the menu can be dismissed from either end.
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clickable { isOpen = false },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = "✕", color = White.copy(alpha = 0.7f), fontSize = 18.sp)
                        }
                    }

                    // The list fills the sheet, and its bottom padding keeps the last close
                    // control clear of the sheet edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 32.dp)
                    ) {

                        // Tapping the Home header only closes the sheet. It does not call
                        // onNavigate.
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
                                Canvas(modifier = Modifier.size(20.dp)) {
                                    val strokeWidth = 1.5.dp.toPx()
                                    // Icon coordinates are written for a 24-unit square and scaled
                                    // to the canvas. For example, a 60 px wide canvas gives a
                                    // scale of 2.5, so the point (12, 2) lands at (30, 5).
                                    val scale = size.width / 24f

                                    // This is a closed outline: roof apex, walls, and a bottom
                                    // edge whose two corners are rounded by cubics spanning 1.1
                                    // units. close() returns to the starting point (3, 9).
                                    val flamePath = Path().apply {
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
                                        path = flamePath,
                                        color = White,
                                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
                                    )

                                    // Left open rather than closed, so the door's bottom is not
                                    // stroked a second time over the outline's bottom edge.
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

                        // Groups appear in the order of menuGroups. Each one contributes a header
                        // item and, when expanded, one item per entry.
                        menuGroups.forEach { group ->
                            val isExpanded = expandedGroups[group.enTitle] ?: false // default collapsed
                            val displayTitle = if (isKannada) group.knTitle else group.enTitle

                            // Group Header Item
                            item(key = "hdr_${group.enTitle}") {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { expandedGroups[group.enTitle] = !isExpanded }
                                        .padding(horizontal = 20.dp, vertical = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    Text(
                                        text = displayTitle,
                                        color = White,
                                        fontSize = if (isKannada) 16.sp else 12.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                        letterSpacing = if (isKannada) 1.sp else 2.sp,
                                        fontFamily = if (isKannada) KnFont else EnHeadline
                                    )
                                    val chevTrans = animateFloatAsState(targetValue = if (isExpanded) 180f else 0f)

                                    Canvas(modifier = Modifier.size(16.dp)) {
                                        // These are the chevron vertices on a 13-unit grid, scaled
                                        // by size.width / 13. Each vertex is an x, y pair stored
                                        // flat and read back as points[0..5].
                                        val points = listOf(
                                            5.5f * (size.width / 13f), 4.5f * (size.width / 13f),
                                            7.6f * (size.width / 13f), 6.6f * (size.width / 13f),
                                            9.7f * (size.width / 13f), 4.5f * (size.width / 13f)
                                        )
                                        // A 180-degree turn about the canvas centre flips the
                                        // chevron while its group is expanded. The angle animates
                                        // with the default spec.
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
                                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(White.copy(alpha = 0.1f)))
                            }

                            // Group inner items
                            if (isExpanded) {
                                // The key joins enTitle and route. A route repeated inside one
                                // group gives a duplicate key and throws. The same route in
                                // different groups is fine.
                                items(
                                    items = group.items,
                                    key = { "${group.enTitle}_${it.first}" }
                                ) { (route, label) ->
                                    // Handle Custom Login state construction
                                    val displayTitle2 = if (route == "login") {
                                        // Index 0 holds the English label and index 1 the Kannada
                                        // one, matching the order in loginLabels.
                                        if (isKannada) loginLabels[1] else loginLabels[0]
                                    } else {
                                        label
                                    }

                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // The callback runs before the sheet closes. Each
                                                // inner item both acts and dismisses the menu.
                                                onItemClick(route)
                                                isOpen = false
                                            }
                                            .padding(horizontal = 20.dp, vertical = 12.dp),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Giving the label weight(1f) lets long labels wrap inside
                                        // the row instead of pushing past its end.
                                        Column(modifier = Modifier.weight(1f)) {
                                            Text(
                                                text = displayTitle2,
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

@Composable
fun MenuGroupDivider(expanded: Boolean, isKannada: Boolean) {
    // The 200 ms tween gives a fixed-length turn, unlike the default spring used by the chevrons
    // inside the menu.
    val rotation by animateFloatAsState(targetValue = if (expanded) 180f else 0f, animationSpec = tween(200))
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp)
    ) {
        // Two equal-weight lines split the remaining width, which keeps the chevron centred in the
        // row.
        Box(modifier = Modifier.weight(1f).height(1.dp).background(Color.White.copy(alpha = 0.1f)))
        // Rotation is applied in graphicsLayer, so the animated value is read during drawing and
        // no recomposition is needed per frame.
        Canvas(modifier = Modifier.size(16.dp).graphicsLayer { rotationZ = rotation }) {
            // The coordinates are raw pixels and are not scaled to the canvas. On dense screens
            // the chevron covers only part of the 16 dp box and is not centred in it.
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
