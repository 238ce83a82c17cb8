package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest

private val Neutral7   = Color(0xFF121212)
private val Neutral46  = Color(0xFF767676)
private val Neutral86  = Color(0xFFDCDCDC)
private val Neutral93  = Color(0xFFEDEDED)
private val White      = Color(0xFFFFFFFF)

@Composable
fun GangolliImage(url: String, desc: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val request = ImageRequest.Builder(context).data(url).build()
    AsyncImage(
        model              = request,
        contentDescription = desc,
        modifier           = modifier.background(Neutral93),
        contentScale       = ContentScale.Crop
    )
}

@Composable fun MainStoryCard(post: WpPost, onClick: () -> Unit) {
    // Fall back to the first image in the post body when there is no featured image
    val img = resolveImg(post.featuredImageUrl) ?: extractFirstImg(post.content.rendered)
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).background(White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no category name the label and its top padding are omitted.
        if (post.categoryName != null) {
            // uppercase() is locale-independent, so the label reads the same in any device
            // language.
            Text(post.categoryName.uppercase(),
                modifier = Modifier.padding(start=16.dp, top=14.dp, end=0.dp, bottom=2.dp),
                color=categoryColor(post.categorySlug), fontSize=12.sp,
                fontWeight=FontWeight.ExtraBold, fontFamily=uiFont(),
                letterSpacing = 0.5.sp)
        }
        Text(post.cleanTitle,
            modifier=Modifier.padding(horizontal=16.dp, vertical=4.dp),
            color=Neutral7, fontSize=24.sp, fontWeight=FontWeight.Bold,
            fontFamily=headlineFont(), lineHeight=29.sp)
        // A blank excerpt is skipped entirely so its padding adds no empty gap.
        if (post.cleanExcerpt.isNotBlank()) {
            Text(post.cleanExcerpt,
                modifier=Modifier.padding(horizontal=16.dp, vertical=2.dp),
                color=Neutral46, fontSize=15.sp, lineHeight=21.sp,
                fontFamily=bodyFont(), overflow=TextOverflow.Ellipsis, maxLines=3)
        }
        Text(timeAgo(post.date),
            modifier=Modifier.padding(start=16.dp, top=2.dp, bottom=10.dp),
            color=Neutral46, fontSize=12.sp, fontWeight=FontWeight.Bold, fontFamily=uiFont())
        // The image sits below the text block and is drawn only when either lookup finds a URL;
        // otherwise the card has no image slot or placeholder at all.
        if (img != null) {
            GangolliImage(img, post.cleanTitle,
                Modifier.fillMaxWidth().aspectRatio(16f / 9f))
        }
        HorizontalDivider(thickness=1.dp, color=Neutral86)
    }
}
