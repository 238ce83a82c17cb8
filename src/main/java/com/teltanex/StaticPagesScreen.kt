/*
 * Renders the app's static information pages as Compose screens, each reached through a
 * NavController and each closed by popping the back stack. Five of them (about, privacy, terms,
 * disclaimer, code of ethics) hand LegalScreen a title, an optional last-updated string and a list
 * of headed paragraph groups. LegalScreen draws a shared top bar, a header, one lazy row per group
 * and a footer. The contact screen builds the same top bar by hand, then shows fixed contact cards
 * and a small form. The form's local state switches between input fields and a confirmation panel.
 */
package com.teltanex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/** Shared chrome for static/legal pages. */
@Composable
private fun LegalScreen(
    title: String,
    lastUpdated: String = "January 1, 2025",
    controller: NavController,
    sections: List<Pair<String, List<String>>>
) {
    // Outer column fills the screen on a white base so the top bar, the accent strip and the
    // scrolling body stack vertically, and the body takes whatever height is left.
    Column(Modifier.fillMaxSize().background(Color.White)) {
        // The background is applied before statusBarsPadding, so the bar colour also fills the
        // status-bar inset while the row inside starts below it; swapping the two modifiers would
        // leave the inset uncoloured.
        Column(Modifier.fillMaxWidth().background(brandMain).statusBarsPadding()) {
            // Vertical centring keeps the back button and the bar title on one baseline whatever
            // the icon's height.
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // popBackStack returns to whatever destination opened this page; if the back stack
                // has nothing to pop it returns false and the screen stays where it is.
                IconButton(onClick = { controller.popBackStack() }) { backButtonIcon() }
                // The bar title is the same string that is shown again, larger, as the first line
                // of the body.
                androidx.compose.material3.Text(
                    title,
                    color = Color.White, fontFamily = enHeadline, fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 2.dp)
                )
            }
        }
        // A 3 dp full-width strip drawn directly under the bar, outside the LazyColumn, so it
        // stays fixed while the content scrolls.
        Box(Modifier.fillMaxWidth().height(3.dp).background(newsRed))

        // contentPadding insets every lazy item by 16 dp at the sides and 20 dp above the first
        // item and below the last, so the footer also gets the bottom gap.
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp)) {
            // Title, date line, divider and spacer share a single lazy item, so they scroll away
            // together as one block instead of being laid out or recycled one by one.
            item {
                // Body heading repeats the title at 28 sp with a 32 sp line height, so long titles
                // that wrap keep an even line spacing.
                androidx.compose.material3.Text(
                    title, fontFamily = enHeadline, fontSize = 28.sp, lineHeight = 32.sp,
                    fontWeight = FontWeight.Bold, color = neutral7
                )
                // The date is shown exactly as passed; screens that omit lastUpdated get the
                // default string from the parameter list, so every page that relies on the default
                // shows the same text.
                androidx.compose.material3.Text(
                    "Last updated: $lastUpdated", fontFamily = enSans, fontSize = 12.sp,
                    color = neutral46,
                    modifier = Modifier.padding(top = 4.dp, bottom = 20.dp)
                )
                // The divider and the 20 dp spacer after it separate the header block from the
                // first section row.
                HorizontalDivider(color = neutral86)
                Spacer(Modifier.height(20.dp))
            }
            // One lazy item per entry of sections, addressed by index. Privacy has 11 entries, so
            // the list holds 13 items: the header, 11 section rows and the footer.
            // LegalItemContent(sections) returns a function that is called with this item scope
            // and the index, so it must accept any index from 0 to sections.size - 1. An empty
            // list yields no section rows, but the header and footer still appear.
            items(sections.size) { index ->
                LegalItemContent(sections)(this, index)
            }
            // Footer is the final lazy item, so it is drawn after the last section and scrolls
            // with the content.
            item { legalFooter() }
        }
    }
}

// ── About ─────────────────────────────────────────────────────────────────
@Composable
fun AboutScreen(nav: NavController) = LegalScreen("About Us", "November 1, 2016", nav, listOf(
    "Our Mission" to listOf(
        "Coastline Courier is dedicated to providing accurate, timely, and ethical news to the communities of Gangolli and coastal Karnataka. Guided by the Press Council of India (PCI) Norms of Journalistic Conduct, our volunteer-driven platform delivers scam-free journalism in Kannada for current affairs and English for educational and youth-focused content, without advertisements or user data collection."
    ),
    "Our Story" to listOf(
        "On November 1, 2016, Coastline Courier was born from a vision to address the scarcity of local news in Dakshina Kannada, Udupi, and Uttara Kannada districts. We began as a blog, sharing authentic stories about our coastal communities.",
        "On December 12, 2016, we launched our Facebook page, amplifying our reach through social media and blogging platforms. Today, we are a trusted digital platform, blending our legacy of grassroots reporting with modern technology to deliver impactful news and cultural insights."
    ),
    "Our Commitment" to listOf(
        "As a non-commercial platform, we are committed to delivering scam-free, transparent journalism that serves the public interest. Our bilingual approach — Kannada for current affairs and English for educational and youth-oriented content — ensures accessibility and relevance for all readers."
    ),
    "Our Team" to listOf(
        "Our team of passionate volunteers, including journalists and storytellers, balances full-time jobs to bring you authentic, community-driven news. Deeply rooted in Gangolli and coastal Karnataka, we cover local events, preserve cultural narratives, and report with integrity."
    ),
    "Connect With Us" to listOf(
        "Email: contact@coastlinecourier.example",
        "Address: 1 Example Street, Sample Town, India",
        "Facebook: facebook.com/coastlinecourier",
        "Instagram: instagram.com/coastlinecourier",
        "X (Twitter): x.com/coastlinecourier"
    )
))

// ── Contact ───────────────────────────────────────────────────────────────
@Composable
fun ContactScreen(nav: NavController) {
    // The four text fields start empty and are read both by the fields and by the send check
    // below.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var subject by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    // sent picks between the form and the confirmation panel. All five values are held with
    // remember, so they last while this screen stays in composition, but remember does not keep
    // them if the activity is recreated.
    var sent by remember { mutableStateOf(false) }

    // Same layout as LegalScreen's chrome, repeated inline: a white full-screen column, then a
    // coloured bar whose background also fills the status-bar inset.
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Column(Modifier.fillMaxWidth().background(brandMain).statusBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                // Back navigation pops the stack exactly as in LegalScreen; the icon comes from
                // contactBackIcon instead of backButtonIcon.
                IconButton(onClick = { nav.popBackStack() }) { contactBackIcon() }
                androidx.compose.material3.Text("Contact Us", color = Color.White, fontFamily = enHeadline, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 2.dp))
            }
        }
        // Fixed 3 dp strip under the bar, outside the scrolling area, as on the other pages.
        Box(Modifier.fillMaxWidth().height(3.dp).background(newsRed))
        // PaddingValues(16.dp) pads all four sides equally, unlike LegalScreen's 16/20 split.
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp)) {
            // Every part of the contact page lives inside this single lazy item, so the LazyColumn
            // only supplies scrolling. The whole page, form included, is composed as one unit.
            item {
                androidx.compose.material3.Text("Contact us", fontFamily = enHeadline, fontSize = 28.sp, fontWeight = FontWeight.Bold, color = neutral7)
                androidx.compose.material3.Text("Get in touch with the Coastline Courier team", fontFamily = enSans, fontSize = 14.sp, color = neutral46, modifier = Modifier.padding(top = 4.dp, bottom = 24.dp))

                // Each Triple is unpacked as label, value and note, and each becomes one rounded
                // card. Adding a contact method means adding a Triple here; the card layout below
                // needs no change.
                listOf(
                    Triple("Email", "contact@coastlinecourier.example", "For news tips, press releases, or general inquiries"),
                    Triple("Phone", "+91 0000000000", "For urgent news tips or inquiries"),
                    Triple("Address", "1 Example Street\nSample Town\nIndia", "Visit us at our office")
                ).forEach { (lbl, value, note) ->
                    Column(Modifier.fillMaxWidth().padding(bottom = 12.dp).background(neutral93, RoundedCornerShape(8.dp)).padding(14.dp)) {
                        // The label is uppercased at display time, so "Email" shows as "EMAIL".
                        // The 0.5 sp letter spacing widens those capitals slightly.
                        androidx.compose.material3.Text(lbl.uppercase(), fontFamily = enSans, fontSize = 11.sp, fontWeight = FontWeight.Bold, color = neutral46, letterSpacing = 0.5.sp)
                        // The value is drawn in the brand colour and keeps any embedded newlines,
                        // so the address value renders as three lines inside its card.
                        androidx.compose.material3.Text(value, fontFamily = enSans, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = brandMain, modifier = Modifier.padding(top = 4.dp))
                        androidx.compose.material3.Text(note, fontFamily = enSans, fontSize = 13.sp, color = neutral46, modifier = Modifier.padding(top = 2.dp))
                    }
                }
                // The 8 dp spacer, the divider and the 20 dp spacer separate the cards from the
                // form or confirmation panel below.
                Spacer(Modifier.height(8.dp))
                HorizontalDivider(color = neutral86)
                Spacer(Modifier.height(20.dp))
                // When sent is true the form is not composed at all. The typed values stay in the
                // state variables until the done button clears them.
                if (sent) {
                    // Confirmation panel: a rounded box with fixed colours, its text centred
                    // horizontally.
                    Column(Modifier.fillMaxWidth().background(Color(0xFFE8F5E9), RoundedCornerShape(8.dp)).padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        androidx.compose.material3.Text("✓", fontSize = 32.sp, color = Color(0xFF2E7D32))
                        androidx.compose.material3.Text("Message sent successfully", fontFamily = enSans, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF2E7D32), modifier = Modifier.padding(top = 8.dp))
                        androidx.compose.material3.Text("Thank you for contacting us. We'll get back to you as soon as possible.", fontFamily = enSans, fontSize = 14.sp, color = neutral7, modifier = Modifier.padding(top = 4.dp))
                        // Done clears sent and all four fields in one handler, so the form returns
                        // empty. If only sent were reset, the previous message would reappear in
                        // the fields.
                        TextButton(onClick = { sent = false; name = ""; email = ""; subject = ""; message = "" }) { doneButtonLabel() }
                    }
                } else {
                    // Form branch, shown while sent is false.
                    androidx.compose.material3.Text("Send us a message", fontFamily = enHeadline, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = neutral7, modifier = Modifier.padding(bottom = 16.dp))
                    // The list is rebuilt on every recomposition from the current values, and each
                    // entry is labelled with its position. The position picks which state variable
                    // the field writes to, so the order must stay name, email, subject.
                    listOf("Name" to name, "Email address" to email, "Subject (optional)" to subject).forEachIndexed { i, (label, value) ->
                        androidx.compose.material3.Text(label, fontFamily = enSans, fontSize = 13.sp, fontWeight = FontWeight.Medium, color = neutral7, modifier = Modifier.padding(bottom = 4.dp))
                        // The index maps each edit back to its variable: 0 to name, 1 to email, 2
                        // to subject. Reordering or inserting an entry in the list above would
                        // send typed text to the wrong variable. Only index 1 gets the email
                        // keyboard type. All three fields are limited to one line.
                        OutlinedTextField(value, { v -> when (i) { 0 -> name = v; 1 -> email = v; 2 -> subject = v } }, Modifier.fillMaxWidth().padding(bottom = 12.dp), singleLine = true,
                            keyboardOptions = if (i == 1) KeyboardOptions(keyboardType = KeyboardType.Email) else KeyboardOptions.Default,
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = brandMain, unfocusedBorderColor = neutral86))
                    }
                    // The message field is built separately because, unlike the three above, it is
                    // not single-line.
                    androidx.compose.material3.Text("Message", fontFamily = enSans, fontSize = 13.sp, fontWeight = FontWeight.Medium, color = neutral7, modifier = Modifier.padding(bottom = 4.dp))
                    // padding follows height, so the 16 dp bottom gap is taken from inside the 140
                    // dp box, leaving about 124 dp for the field itself. The field accepts
                    // multi-line input with the default keyboard.
                    OutlinedTextField(message, { message = it }, Modifier.fillMaxWidth().height(140.dp).padding(bottom = 16.dp),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = brandMain, unfocusedBorderColor = neutral86))
                    // The click sets sent only when name, email and message all contain a
                    // non-whitespace character; subject is not checked. For example, name "A",
                    // email "   ", message "hi" fails because the email is blank, and the form
                    // stays as it is. Only the fields' non-blankness is tested, not the email's
                    // format.
                    Button(onClick = { if (name.isNotBlank() && email.isNotBlank() && message.isNotBlank()) sent = true },
                        modifier = Modifier.fillMaxWidth().height(48.dp), shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = brandMain)) {
                        // The button's content is whatever sendButtonLabel composes, placed in the
                        // button's row scope.
                        sendButtonLabel()
                    }
                }
                // The spacer carries the navigation-bar inset plus 16 dp, so the last control can
                // scroll clear of the system navigation bar. LegalScreen pages end with
                // legalFooter instead.
                Spacer(Modifier.navigationBarsPadding().padding(bottom = 16.dp))
            }
        }
    }
}

// ── Privacy ───────────────────────────────────────────────────────────────
@Composable
fun PrivacyScreen(nav: NavController) = LegalScreen("Privacy Policy", controller = nav, sections = listOf(
    "1. Introduction" to listOf(
        "This Privacy Policy describes how COASTLINE COURIER GROUP and its affiliates collect, use, share, protect or otherwise process your information/personal data through our website https://www.coastlinecourier.example/.",
        "By visiting this Platform, providing your information or availing any product/service offered on the Platform, you expressly agree to be bound by the terms and conditions of this Privacy Policy."
    ),
    "2. Collection" to listOf(
        "We collect your personal data when you use our Platform, services or otherwise interact with us during the course of our relationship.",
        "Some of the information that we may collect includes but is not limited to personal data/information provided to us during sign-up/registering or using our Platform such as name, date of birth, address, telephone/mobile number, email ID."
    ),
    "3. Usage" to listOf(
        "We use personal data to provide the services you request. To the extent we use your personal data to market to you, we will provide you the ability to opt-out of such uses.",
        "We use your personal data to assist in handling and fulfilling orders; enhancing customer experience; to resolve disputes; troubleshoot problems; inform you about online and offline offers, products, services, and updates."
    ),
    "4. Sharing" to listOf(
        "We may share your personal data internally within our group entities, our other corporate entities, and affiliates to provide you access to the services and products offered by them.",
        "We may disclose personal data to third parties such as sellers, business partners, third party service providers including logistics partners."
    ),
    "5. Security Precautions" to listOf(
        "To protect your personal data from unauthorised access or disclosure, loss or misuse we adopt reasonable security practices and procedures.",
        "However, the transmission of information is not completely secure for reasons beyond our control. Users are responsible for ensuring the protection of login and password records for their account."
    ),
    "6. Data Deletion and Retention" to listOf(
        "You have an option to delete your account by visiting your profile and settings on our Platform, this action would result in you losing all information related to your account.",
        "We retain your personal data information for a period no longer than is required for the purpose for which it was collected or as required under any applicable law."
    ),
    "7. Your Rights" to listOf(
        "You may access, rectify, and update your personal data directly through the functionalities provided on the Platform."
    ),
    "8. Consent" to listOf(
        "By visiting our Platform or by providing your information, you consent to the collection, use, storage, disclosure and otherwise processing of your information on the Platform in accordance with this Privacy Policy."
    ),
    "9. Premium Articles & Subscriptions" to listOf(
        "Coastline Courier offers premium subscription plans that provide access to exclusive, in-depth articles and content not available to general visitors.",
        "All subscription plans are one-time, non-recurring payments. They are not automatically renewed. Once the subscription period ends, access to premium content will expire."
    ),
    "10. Refund Policy" to listOf(
        "As COASTLINE COURIER GROUP operates as a service-based digital news platform, we do not offer refunds for any services or subscriptions made through our Platform.",
        "If you have concerns about a transaction, please contact us at contact@coastlinecourier.example with your transaction details."
    ),
    "11. Changes to This Privacy Policy" to listOf(
        "Please check our Privacy Policy periodically for changes. We may update this Privacy Policy to reflect changes to our information practices."
    )
))

// ── Terms ─────────────────────────────────────────────────────────────────
@Composable
fun TermsScreen(nav: NavController) = LegalScreen("Terms of Service", controller = nav, sections = listOf(
    "1. Acceptance of Terms" to listOf(
        "By accessing Coastline Courier, you agree to be bound by these Terms of Service. If you do not agree, please do not use our service."
    ),
    "2. Description of Service" to listOf(
        "Coastline Courier is a digital news platform providing local news, updates, and information about Gangolli and coastal Karnataka. Our service is free and supported by volunteers."
    ),
    "3. User Conduct" to listOf(
        "You agree to use our service lawfully and respectfully. You must not:",
        "• Engage in activities that infringe others' rights",
        "• Share false or misleading information",
        "• Violate applicable laws or regulations",
        "• Attempt to disrupt or hack our service",
        "• Use automated systems to access content without permission"
    ),
    "4. Content" to listOf(
        "All news articles, images, and content on Coastline Courier are owned by us or used with permission. You may share our content with proper attribution to Coastline Courier."
    ),
    "5. Intellectual Property" to listOf(
        "The content, design, and organization of Coastline Courier are protected by copyright and other proprietary laws. Copying, redistributing, or publishing our content without express written permission is prohibited."
    ),
    "6. Disclaimer of Warranties" to listOf(
        "Our service is provided \"as is\" without warranties. We do not guarantee:",
        "• Accuracy or completeness of information",
        "• Uninterrupted access",
        "• Freedom from errors",
        "• Meeting specific user requirements"
    ),
    "7. Limitation of Liability" to listOf(
        "Coastline Courier is not liable for any direct, indirect, incidental, or consequential damages from using or inability to use our service."
    ),
    "8. Privacy" to listOf(
        "Your privacy matters to us. Review our Privacy Policy to understand our practices, which also govern your use of our service."
    ),
    "9. Support and Donations" to listOf(
        "Coastline Courier accepts voluntary donations to support independent journalism.",
        "• Voluntary Nature: All donations are voluntary and made without expectation of goods, services, or special treatment",
        "• One-time Payments: All donations are one-time payments processed through Razorpay payment gateway",
        "• No Refunds: Donations are final and non-refundable once processed, except in cases of technical errors",
        "• No Editorial Influence: Donations do not grant donors any editorial control or influence over our content"
    ),
    "10. Governing Law" to listOf(
        "These Terms are governed by the laws of India, without regard to conflict of law provisions."
    ),
    "11. Contact Information" to listOf(
        "For questions about these Terms, contact us:",
        "• Email: contact@coastlinecourier.example",
        "• Address: 1 Example Street, Sample Town, India"
    )
))

// ── Disclaimer ────────────────────────────────────────────────────────────
@Composable
fun DisclaimerScreen(nav: NavController) = LegalScreen("Disclaimer", controller = nav, sections = listOf(
    "1. Our Commitment" to listOf(
        "Coastline Courier operates as a non-commercial, volunteer-driven platform dedicated to delivering accurate, verified, and ethical news for Gangolli and coastal Karnataka. We adhere to the Press Council of India (PCI) Norms of Journalistic Conduct."
    ),
    "2. Legal Compliance" to listOf(
        "As a news organization in India, we exercise our right to freedom of speech and expression under Article 19(1)(a) of the Indian Constitution. Our reporting on public interest matters aligns with PCI guidelines."
    ),
    "3. Crime Reporting Standards" to listOf(
        "Our crime-related articles are based solely on verified official documents, such as First Information Reports (FIRs), court records, testimonies, and credible sources. We do not publish unsubstantiated allegations."
    ),
    "4. Content Accuracy" to listOf(
        "We strive for factual accuracy and fairness in all our reports. If an inaccurate or misleading story is published, we will correct it promptly, presenting clear and accurate information."
    ),
    "5. Fair Use Policy" to listOf(
        "Under Section 52 of the Indian Copyright Act, 1957, we rely on the \"fair dealing\" doctrine for news reporting, criticism, review, or educational purposes.",
        "• Brief quotations in news reports or reviews",
        "• Reporting on judicial or legislative proceedings",
        "• Incidental use of material in news coverage"
    ),
    "6. Content Removal Requests" to listOf(
        "If you believe any content on our platform is inaccurate or requires removal, please submit your request to contact@coastlinecourier.example. We aim to respond within 24 hours."
    ),
    "7. Limitation of Liability" to listOf(
        "Coastline Courier provides its service \"as is\" without warranties. We are not liable for any direct, indirect, incidental, or consequential damages arising from the use or inability to use our service."
    ),
    "8. Contact Information" to listOf(
        "• Email: contact@coastlinecourier.example",
        "• Address: 1 Example Street, Sample Town, India"
    )
))

// ── Code of Ethics ────────────────────────────────────────────────────────
@Composable
fun CodeOfEthicsScreen(nav: NavController) = LegalScreen("Code of Ethics", controller = nav, sections = listOf(
    "1. Journalistic Standards" to listOf(
        "Coastline Courier is dedicated to upholding the highest standards of journalistic ethics, delivering fair, accurate, and unbiased news to the Gangolli and coastal Karnataka community."
    ),
    "2. Fairness and Accuracy" to listOf(
        "We strive to present all relevant perspectives in our stories, ensuring factual accuracy and fairness. If an inaccurate or misleading story is published, we will correct it promptly.",
        "• Headings with allegations will identify the source",
        "• We distinguish between fact, opinion, and analysis",
        "• External sources used in reports will be credited"
    ),
    "3. Respect and Dignity" to listOf(
        "We treat all subjects of news coverage with respect and dignity, showing compassion for victims of crime or tragedy. Our reporting reflects integrity, avoiding conflicts of interest."
    ),
    "4. Confidential Sources" to listOf(
        "We use confidential sources only when necessary to serve the public interest. The identity of sources at risk will be protected, upholding our obligation to maintain confidentiality."
    ),
    "5. Use of Technology" to listOf(
        "We employ technological tools thoughtfully, avoiding techniques that distort facts, skew reality, or sensationalize events, ensuring our reporting remains credible and trustworthy."
    ),
    "6. Conflicts of Interest" to listOf(
        "Our journalists do not accept gifts, favors, or compensation that could influence coverage. We avoid activities that compromise our integrity or independence.",
        "While Coastline Courier may accept sponsorships or publish sponsored content to support the platform, such content will always be clearly marked and will not influence our editorial decisions."
    ),
    "7. Accountability" to listOf(
        "Our journalists are accountable to the public, the profession, and themselves. We respond to public concerns, investigate complaints, and correct errors promptly to maintain trust."
    ),
    "8. Community Harmony" to listOf(
        "News, views, or reports on ethnic, religious, or community issues are verified and presented with restraint to promote harmony, amity, and peace in Gangolli and coastal Karnataka.",
        "• We avoid stories that could exacerbate communal tensions",
        "• Reporting is conducted with caution to foster unity"
    ),
    "9. Privacy and Consent" to listOf(
        "We respect individuals' privacy rights, avoiding intrusive inquiries unless justified by significant public interest. Recordings are made only with consent."
    ),
    "10. Children and Victims" to listOf(
        "• We do not identify children or victims of sexual offenses",
        "• Children are not photographed or approached at schools without permission",
        "• Content that could identify victims is avoided"
    ),
    "11. Crime Reporting" to listOf(
        "We report on crime responsibly, avoiding glorification of violent or anti-social acts. Relatives or friends of accused individuals are not identified unless necessary for accurate reporting."
    ),
    "12. Advertising" to listOf(
        "Our advertising is clearly identified as such and adheres to a distinct policy, ensuring transparency and avoiding misleading content.",
        "We do not accept advertisements for gambling, alcohol-related products, or any content that violates applicable laws or regulations."
    ),
    "13. Inclusivity" to listOf(
        "We avoid derogatory remarks based on ethnicity, race, creed, color, or gender. Our reporting promotes inclusivity, treating all communities with respect."
    )
))
