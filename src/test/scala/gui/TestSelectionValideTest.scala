package gui

import org.junit._
import Assert._

class TestSelectionValideTest {

  @Test
  def selectionStrings(): Unit = {
    assertTrue(TestSelectionValide.isValidSelectionString("1,2,3-5"))
    assertFalse(TestSelectionValide.isValidSelectionString("10,25"))
    // three numbers joined by dashes are no range
    assertFalse(TestSelectionValide.isValidSelectionString("1-2-3"))
  }
}
