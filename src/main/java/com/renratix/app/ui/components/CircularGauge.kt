/*
 * Draws a two-layer ring on a Canvas and centres a text column over it inside one Box of the given
 * size.
 */
package com.renratix.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/**
 * A ring filled clockwise from the top to the given share (above 1 draws a full ring), with the
 * emoji, the value text and the label stacked in its centre.
 */
@Composable
fun CircularGauge(
    progress: Float,
    label: String,
    valueText: String,
    color: Color,
    iconText: String,
    size: Dp,
    strokeWidth: Dp,
) {
    Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.size(size)) {
            val stroke = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            // A stroke is centred on its path, so the arc box is shrunk by half the stroke width
            // on each side to keep the ring inside the canvas. For example, an 8dp stroke on a
            // 100dp gauge draws in a 92dp box placed at 4dp.
            val inset = strokeWidth.toPx() / 2
            val arcSize = this.size.copy(this.size.width - 2 * inset, this.size.height - 2 * inset)
            val topLeft = androidx.compose.ui.geometry.Offset(inset, inset)
            // The faint full circle is the track that the filled arc runs over.
            drawArc(color.copy(alpha = 0.15f), 0f, 360f, false, topLeft, arcSize, style = stroke)
            // In Compose, 0° points to three o'clock, so -90° starts at the top. A progress of
            // 0.25 sweeps 90° to three o'clock, and a negative progress draws nothing.
            drawArc(color, -90f, 360f * progress.coerceIn(0f, 1f), false, topLeft, arcSize, style = stroke)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(iconText, fontSize = 24.sp)
            Text(valueText, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}
