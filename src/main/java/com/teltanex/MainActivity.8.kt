package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val Neutral7 = Color(0xFF121212)
private val Neutral46 = Color(0xFF767676)
private val Neutral86 = Color(0xFFDCDCDC)
private val Neutral93 = Color(0xFFEDEDED)
private val White = Color(0xFFFFFFFF)

@Composable
fun HeadlineCard(post: WpPost, onClick: () -> Unit) {
    // Fall back to the first image in the post body when there is no featured image
    val img = resolveImg(post.featuredImageUrl) ?: extractFirstImg(post.content.rendered)
    // The clickable modifier comes before the padding, so the whole padded row responds to taps,
    // not just the content inside it.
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
            // This placeholder has the same size and clipping as the image, so the text column
            // starts at the same offset whether or not a post has an image.
            Box(
                modifier = Modifier
                    .size(width = 110.dp, height = 88.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Neutral93)
            )
        }
        // This column gets the width left over after the 110dp image and the 12dp gap.
        Column(modifier = Modifier.weight(1f)) {
            // The category line is left out entirely when there is no category name.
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
            // This spacer takes any leftover height in the column, which pushes the time to the
            // bottom.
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
    // The divider is emitted after the Row, outside the clickable area, as a sibling in the
    // caller's layout. Its 16dp inset matches the row padding.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = Neutral86
    )
}

@Composable
fun SectionLabel(title: String) {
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
