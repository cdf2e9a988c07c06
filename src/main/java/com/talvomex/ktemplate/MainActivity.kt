package com.talvomex.ktemplate

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.acme.rankpredictor.ui.theme.AcmeRankPredictorTheme

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello, $name!",
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    // The preview wraps Greeting in AcmeRankPredictorTheme so it renders with that theme's colors
    // and typography.
    AcmeRankPredictorTheme {
        Greeting("Android")
    }
}
