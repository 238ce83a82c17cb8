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

private val Neutral7   = Color(0xFF121212)
private val Neutral46  = Color(0xFF767676)
private val Neutral86  = Color(0xFFDCDCDC)
private val Neutral93  = Color(0xFFEDEDED)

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
        // The featured image is tried first, then the first image in the rendered body; only when
        // both give null is the placeholder drawn.
        if (img != null) {
            GangolliImage(img, post.cleanTitle, Modifier.size(110.dp, 88.dp).clip(RoundedCornerShape(2.dp)))
        } else {
            // Placeholder keeps the same 110×88 size as the image, so headlines line up across
            // cards with or without a picture.
            Box(Modifier.size(110.dp, 88.dp).clip(RoundedCornerShape(2.dp)).background(Neutral93))
        }
        // Text
        Column(Modifier.weight(1f)) {
            // No label and no reserved space when the post has no category.
            post.categoryName?.let { cat ->
                Text(
                    cat.uppercase(), color = categoryColor(post.categorySlug), fontSize = 11.sp,
                    fontWeight = FontWeight.ExtraBold, fontFamily = uiFont(), letterSpacing = 0.3.sp
                )
            }
            // Three lines at 20sp line height cap the headline at 60sp tall.
            Text(
                text = post.cleanTitle,
                color = Neutral7, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                fontFamily = headlineFont(), lineHeight = 20.sp, maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 2.dp)
            )
            // Weighted spacer takes the column's leftover height, pushing the date toward the
            // bottom edge instead of right under the headline.
            Spacer(Modifier.weight(1f))
            Text(
                text = timeAgo(post.date),
                color = Neutral46, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                fontFamily = uiFont(), modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
    // The divider sits outside the clickable row, so it takes no taps, and its 16dp inset matches
    // the row's padding.
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = Neutral86, thickness = 0.5.dp)
}
