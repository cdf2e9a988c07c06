/*
 * Robolectric tests of ResultActivity: show fills the shared rankRange and collegesNames, then
 * launches the screen, and the tests check which texts appear.
 */
package com.acme.rankpredictor

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.acme.rankpredictor.nimcet.collegesNames
import com.acme.rankpredictor.nimcet.rankRange
import com.acme.rankpredictor.result.ResultActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The result screen. */
@RunWith(RobolectricTestRunner::class)
class ResultTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<ResultActivity>

    @After
    fun tearDown() = scenario.end()

    private fun show(range: List<Int>, colleges: List<String>) {
        // rankRange is given a fresh mutable copy, while collegesNames is refilled in place.
        rankRange = range.toMutableList()
        collegesNames.clear()
        collegesNames.addAll(colleges)
        scenario = ActivityScenario.launch(ResultActivity::class.java)
    }

    @Test
    fun showsTheRankAndTheColleges() {
        show(listOf(250, 500), listOf("NIT Calicut", "NIT Bhopal"))
        compose.onNodeWithText("250 - 500").assertExists()
        // On screen the colleges are separated by a comma and a line break.
        compose.onNodeWithText("NIT Calicut,\nNIT Bhopal").assertExists()
        compose.onNodeWithText("Better luck next time", substring = true).assertDoesNotExist()
    }

    @Test
    fun hidesAnOpenEndedRankAndHasNoCollege() {
        // As RulesTest shows, [2000, 90000] gives the result string null, and a first college of
        // null gives the college string null; both headings are then hidden and the better-luck
        // text is shown.
        show(listOf(2000, 90000), listOf("null"))
        compose.onNodeWithText("Your Predicted All India Rank (AIR) could be").assertDoesNotExist()
        compose.onNodeWithText("Your Expected College(s) is/are").assertDoesNotExist()
        compose.onNodeWithText("Better luck next time", substring = true).assertExists()
    }
}
