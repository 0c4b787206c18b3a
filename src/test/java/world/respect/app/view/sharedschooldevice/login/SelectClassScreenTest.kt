/*
 * Drives the class-selection screen in a Compose UI test over 70 fake classes and records every
 * navigation command it sends. Each test builds the screen through screen, interacts by text or
 * scrolling, then compares the recorded commands in order with the expected ones.
 */
package world.respect.app.view.sharedschooldevice.login

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.waitUntilExactlyOneExists
import org.junit.Assert.assertEquals
import org.junit.Test
import world.respect.app.ListPagingSource
import world.respect.datalayer.school.model.Clazz
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassNavCommand
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassUiState
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassViewModel

@OptIn(ExperimentalTestApi::class)
class SelectClassScreenTest {
    /**
     * Seventy classes exceed the 60-item initial load, so reaching the last ones needs a second
     * page.
     */
    private val classes = (1..70).map { Clazz("$it", "Class $it") }
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private val commands = mutableListOf<SelectClassNavCommand>()

    private fun screen(selfSelect: Boolean, deviceName: String = "Tablet 1", test: ComposeUiTest.() -> Unit) =
        runComposeUiTest {
            val uiState = SelectClassUiState({ ListPagingSource(classes) }, deviceName, selfSelect)
            setContent { SelectClassScreen(SelectClassViewModel(uiState) { commands += it }) }
            test()
        }

    @Test
    fun selfSelectPagesThroughClassesAndClickOpensStudentList() = screen(selfSelect = true) {
        // The first load yields rows 0 to 59; scrolling to 59 reads the last loaded row, which
        // loads classes 61 to 70 as the next page.
        waitUntilExactlyOneExists(hasText("Class 1"))
        onNode(hasScrollToIndexAction()).performScrollToIndex(59)
        waitUntilExactlyOneExists(hasText("Class 61"))
        onNode(hasScrollToIndexAction()).performScrollToIndex(69)
        // The order of the two clicks fixes the expected command order.
        onNodeWithText("Class 70").performClick()
        onNodeWithText("Scan QR code").performClick()
        assertEquals(listOf(SelectClassNavCommand.StudentList(classes[69]), SelectClassNavCommand.ScanQrCode), commands)
    }

    @Test
    fun withoutSelfSelectNoClassIsListedAndCentredScanQrCodeWorks() = screen(selfSelect = false) {
        onNodeWithText("Scan QR code").performClick()
        // Without self-select no class row is shown.
        onNodeWithText("Class 1").assertDoesNotExist()
        assertEquals(listOf(SelectClassNavCommand.ScanQrCode), commands)
    }

    @Test
    fun teacherAdminLoginOpensTheirLoginAndDeviceNameShows() = screen(selfSelect = true) {
        onNodeWithText("Teacher / school admin").performClick()
        onNodeWithText("Tablet 1").assertExists()
        assertEquals(listOf(SelectClassNavCommand.TeacherAdminLogin), commands)
    }

    @Test
    fun emptyDeviceNameShowsNoLabel() = screen(selfSelect = false, deviceName = "") {
        // hasText matches whole texts by default, so this checks that no node in the unmerged tree
        // shows an empty string.
        onAllNodes(hasText(""), useUnmergedTree = true).assertCountEquals(0)
    }
}
