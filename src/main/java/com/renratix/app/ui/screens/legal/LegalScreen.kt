/*
 * Shows a scrollable legal-information screen made of three collapsible cards, each holding one
 * fixed block of German legal text. LegalScreen supplies the top bar and back navigation through
 * its onBack callback, then stacks three LegalAccordion calls in a scrolling column. Each card
 * keeps its own open or closed flag, so opening one leaves the others untouched. The texts are
 * constants passed straight through to a Text composable and are not parsed.
 */
package com.renratix.app.ui.screens.legal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Legal notice (Impressum) text. trimIndent drops the blank first and last lines that the triple
 * quotes create, and because the body already starts at column 0, no further indentation is
 * removed.
 */
private val IMPRESSUM = """
Angaben gemäß § 5 TMG

Max Mustermann
Musterstr. 1
12345 Musterstadt

Kontakt
E-Mail: kontakt@renratix.example

Hinweis
RenraTix ist eine private, nicht-kommerzielle Anwendung zur persönlichen Gesundheits- und Aktivitätsverfolgung.
""".trimIndent()

/**
 * Privacy policy text, shown verbatim in the second card. The bullets and blank lines are plain
 * characters, so the only layout inside the card comes from these line breaks.
 */
private val DATENSCHUTZ = """
1. Verantwortlicher

Max Mustermann
Musterstr. 1
12345 Musterstadt
E-Mail: kontakt@renratix.example

2. Grundsatz: Ausschließlich lokale Datenspeicherung

Alle in dieser App erfassten Daten werden ausschließlich lokal auf Ihrem Gerät gespeichert. Es erfolgt keine Übertragung an externe Server, keine Cloud-Synchronisation und keine Weitergabe an Dritte. Die App kommuniziert nicht mit dem Internet.

3. Verarbeitete Daten

Im Rahmen der App-Nutzung werden folgende Daten lokal gespeichert:
• Profildaten: Geschlecht, Körpergewicht, Alter
• Aktivitätsdaten: Art der Aktivität, Datum, Menge/Dauer
• App-Einstellungen: Darstellungsoptionen, Aktivitätsziele

4. Besondere Kategorien personenbezogener Daten (Art. 9 DSGVO)

Die gespeicherten Körper- und Aktivitätsdaten (Gewicht, Gesundheitsdaten) stellen gemäß Art. 9 DSGVO besondere Kategorien personenbezogener Daten dar. Die Verarbeitung erfolgt ausschließlich auf Basis Ihrer freiwilligen Eingabe (Art. 9 Abs. 2 lit. a DSGVO).

5. Rechtsgrundlage

Die Datenverarbeitung erfolgt auf Basis von:
• Art. 6 Abs. 1 lit. a DSGVO (Einwilligung durch Nutzung der App)
• Art. 9 Abs. 2 lit. a DSGVO für Gesundheitsdaten

6. Speicherdauer

Die Daten verbleiben bis zur Deinstallation der App auf Ihrem Gerät. Einzelne Aktivitäten und Einträge können jederzeit in der App gelöscht werden. Eine vollständige Löschung aller Daten erfolgt durch Deinstallation der App.

7. Ihre Rechte gemäß DSGVO

• Auskunftsrecht (Art. 15 DSGVO)
• Recht auf Berichtigung (Art. 16 DSGVO)
• Recht auf Löschung (Art. 17 DSGVO) – durch Deinstallation der App
• Recht auf Widerruf der Einwilligung (Art. 7 Abs. 3 DSGVO)
• Beschwerderecht bei der zuständigen Aufsichtsbehörde (in Hessen: HBDI)

Zur Ausübung Ihrer Rechte wenden Sie sich an: kontakt@renratix.example

8. Keine Weitergabe an Dritte

Es findet keinerlei Weitergabe Ihrer Daten an Dritte statt. Die App enthält keine Analyse-, Tracking- oder Werbe-SDKs.

9. Datensicherheit

Da alle Daten lokal auf dem Gerät gespeichert sind, empfehlen wir, Ihr Gerät durch eine PIN, ein Passwort oder biometrische Sicherung zu schützen.

10. Änderungen dieser Datenschutzerklärung

Bei wesentlichen Änderungen werden Sie in der App informiert. Die jeweils aktuelle Fassung ist stets in der App abrufbar.

Stand: April 2026
""".trimIndent()

/**
 * Terms of use text for the third card, trimmed the same way as the other two constants.
 */
private val NUTZUNGSBEDINGUNGEN = """
1. Geltungsbereich

Diese Nutzungsbedingungen gelten für die Verwendung der mobilen App „RenraTix" (nachfolgend „App"), bereitgestellt von Max Mustermann, Musterstadt.

2. Kein medizinischer Rat

Die App dient ausschließlich der persönlichen Gesundheits- und Aktivitätsverfolgung. Sämtliche Inhalte, Berechnungen und Auswertungen stellen keinen medizinischen Rat dar und ersetzen in keiner Weise die Beratung, Diagnose oder Behandlung durch einen Arzt, Heilpraktiker oder anderen medizinischen Fachmann. Bei gesundheitlichen Beschwerden konsultieren Sie bitte einen Arzt.

3. Haftungsausschluss

Die App wird ohne jegliche ausdrückliche oder stillschweigende Gewährleistung bereitgestellt. Der Anbieter übernimmt keine Haftung für:
• Direkte oder indirekte Schäden durch Nutzung oder Nichtnutzbarkeit der App
• Unvollständigkeit oder Unrichtigkeit der Berechnungen
• Datenverlust durch Gerätewechsel, Deinstallation oder technische Fehler

Die Nutzung der App erfolgt auf eigene Verantwortung.

4. Kostenfreiheit

Die App wird kostenlos zur Verfügung gestellt. Ein Anspruch auf Weiterentwicklung, Fehlerbehebung oder dauerhaften Betrieb besteht nicht.

5. Geistiges Eigentum

Alle Inhalte, das Design und der Quellcode der App sind urheberrechtlich geschützt. Eine Vervielfältigung, Verbreitung oder sonstige Nutzung ohne ausdrückliche Genehmigung ist nicht gestattet.

6. Änderungen

Der Anbieter behält sich vor, diese Nutzungsbedingungen sowie die App selbst jederzeit zu ändern, zu erweitern oder einzustellen. Wesentliche Änderungen der Nutzungsbedingungen werden in der App kommuniziert.

7. Anwendbares Recht

Es gilt das Recht der Bundesrepublik Deutschland unter Ausschluss des UN-Kaufrechts.

Stand: April 2026
""".trimIndent()

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3. The screen holds no
 * state of its own, and onBack is invoked only from the navigation icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LegalScreen(onBack: () -> Unit) {
    // In the Column below, the Scaffold padding is applied before verticalScroll, so the scroll
    // viewport starts below the top bar. The 16 dp padding after verticalScroll sits inside the
    // scrolled content and moves with it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Rechtliches") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The auto-mirrored arrow flips in right-to-left layouts. The German
                        // description is the label that screen readers announce for the back
                        // action.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Every card starts collapsed because expandedByDefault keeps its default of false.
            // The call order here is the display order, and spacedBy puts a 12 dp gap between the
            // cards.
            LegalAccordion(icon = "📄", title = "Impressum", text = IMPRESSUM)
            LegalAccordion(icon = "🔒", title = "Datenschutzerklärung", text = DATENSCHUTZ)
            LegalAccordion(icon = "📜", title = "Nutzungsbedingungen", text = NUTZUNGSBEDINGUNGEN)
        }
    }
}

// Card with a clickable header that expands or collapses the legal text below it
@Composable
private fun LegalAccordion(
    icon: String,
    title: String,
    text: String,
    expandedByDefault: Boolean = false,
) {
    // Plain remember keeps this flag only while the card stays in composition. Leaving the screen
    // or recreating the activity resets it to expandedByDefault. Each call site gets its own
    // independent state.
    var expanded by remember { mutableStateOf(expandedByDefault) }
    // Animates the chevron between 0 and 180 degrees, so expanding the card turns the arrow to
    // point upward. A tap during the animation retargets it from the current angle instead of
    // jumping. The label only names the animation in tooling.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "chevron",
    )

    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column {
            // clickable comes before padding, so the whole padded header area toggles expanded,
            // not just the text. SpaceBetween pushes the chevron to the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expanded = !expanded }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The inner Row keeps the icon and title together on the left with a 10 dp gap,
                // independent of the outer SpaceBetween.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is an emoji string drawn as text, so its size comes from fontSize
                    // rather than from an icon size.
                    Text(text = icon, fontSize = 20.sp)
                    Text(
                        text = title,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
                // The rotation value is applied as a modifier on the chevron. The content
                // description flips with the state, so screen readers announce the action a tap
                // will perform.
                Icon(
                    imageVector = Icons.Default.ExpandMore,
                    contentDescription = if (expanded) "Einklappen" else "Ausklappen",
                    modifier = Modifier.rotate(rotation),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // When expanded turns false, AnimatedVisibility shrinks the body and then removes it
            // from composition, so a collapsed card lays out only its header.
            AnimatedVisibility(
                visible = expanded,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                Column {
                    // The divider uses the outline color at 30 percent alpha. It sits inside the
                    // animated block, so the line appears only while the card is open.
                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
                    )
                    // A fixed 20 sp line height replaces the line height from bodySmall, so the
                    // long multi-line paragraphs keep even spacing.
                    Text(
                        text = text,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        lineHeight = 20.sp,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
