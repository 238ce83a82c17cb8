/*
 * Draws one entry, picked by position, from a list of heading and paragraph pairs as the content
 * of a lazy list item. The instance keeps the whole list and is called like a function with the
 * item scope and index, so one object can serve every row.
 */
package com.teltanex

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Renders one legal section: a heading, its paragraphs (bullet lines as rows) and a divider.
class LegalItemContent(
    private val items: List<Pair<String, List<String>>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val (heading, paragraphs) = items[index]
        Text(
            text = heading,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = neutral7,
            fontFamily = enHeadline,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        // Only lines starting with the bullet and a space become bullet rows: "• Fees" shows a
        // bullet beside "Fees", while "•Fees" stays a plain paragraph.
        paragraphs.forEach { para ->
            if (para.startsWith("• ")) {
                Row(
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(start = 8.dp, bottom = 4.dp)
                ) {
                    // Keeping the bullet a separate Text lets wrapped item lines stay indented
                    // past it.
                    Text("•", fontSize = 15.sp, color = neutral46, fontFamily = enSans,
                        modifier = Modifier.padding(end = 8.dp, top = 1.dp))
                    Text(para.removePrefix("• "), fontSize = 15.sp, color = neutral7,
                        fontFamily = enSans, lineHeight = 22.sp)
                }
            } else {
                Text(
                    text = para,
                    fontSize = 15.sp,
                    color = neutral7,
                    lineHeight = 22.sp,
                    fontFamily = enSans,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
        }
        // Equal 16dp gaps put the divider midway between this section and the next.
        Spacer(Modifier.height(16.dp))
        HorizontalDivider(color = neutral93)
        Spacer(Modifier.height(16.dp))
    }
}
