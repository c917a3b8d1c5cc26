package model

import org.junit._
import Assert._

import scala.jdk.CollectionConverters._

import gui.TableBaseModel

class ManagerTest {

  private def managerOf(base: String): Manager = {
    val manager = new Manager()
    manager.getProblem.addSetFormulae(base)
    manager
  }

  @Test
  def entailmentWithEachOperator(): Unit = {
    val inference = managerOf("a; ~a; b; ~a | ~b;").getManagerInference
    assertEquals("Possibilistic", inference.getInferenceOperator.getName)
    // asked before any computation: the Shapley values are computed first
    assertEquals("true,~a", inference.calculeSolution("~a;"))
    assertTrue(inference.getProblem.isCalculDone)
    assertEquals("false,a", inference.calculeSolution("a;"))
    assertEquals(4, inference.getProblem.getFormulae.size)

    // the first stratum {a, ~a, ~b, ~b & c} is inconsistent: Possibilistic stops there, Linear
    // skips it and keeps b
    val both = managerOf("a; ~a; b; ~b; ~b & c;").getManagerInference
    assertEquals("false,b", both.calculeSolution("b;"))
    both.setInferenceOperator("Linear")
    assertEquals("Linear", both.getInferenceOperator.getName)
    assertEquals("true,b", both.calculeSolution("b;"))
  }

  @Test
  def mergingGameWithEachChoiceOperator(): Unit = {
    val manager = managerOf("a; ~a; b; ~a | ~b;")
    val conciliation = manager.getManagerConciliation
    var told = 0
    conciliation.ajouterObservateurFusion(() => told += 1)
    conciliation.calculeSolution()
    val game = conciliation.getMergingGame
    assertEquals(List("TAUTOLOGIE", "~a", "b", "~a | ~b"), game.getProblem.getFormulae.asScala.map(_.getFormula).toList)
    assertTrue(game.getJoliHistorique.contains("a (0.833) -> TAUTOLOGIE"))
    assertTrue(game.getJoliHistorique.endsWith("End : the base is consistent\n"))
    assertEquals(1, told)
    // the base of the program is left as it was
    assertEquals("a", manager.getProblem.getFormulae.get(0).getFormula)

    // Shapley weakens every formula tied at the maximum, Weak Shapley only the first of them
    val tied = managerOf("a; ~a;").getManagerConciliation
    tied.calculeSolution()
    assertEquals(List("TAUTOLOGIE", "TAUTOLOGIE"), tied.getMergingGame.getProblem.getFormulae.asScala.map(_.getFormula).toList)
    tied.setChoiceOperator("Weak Shapley")
    tied.calculeSolution()
    assertEquals(List("TAUTOLOGIE", "~a"), tied.getMergingGame.getProblem.getFormulae.asScala.map(_.getFormula).toList)
  }

  @Test
  def mergeOnAConsistentBase(): Unit = {
    val conciliation = managerOf("a; b;").getManagerConciliation
    conciliation.calculeSolution()
    assertEquals("End : the base is consistent\n", conciliation.getMergingGame.getJoliHistorique)
    assertEquals(List("a", "b"), conciliation.getMergingGame.getProblem.getFormulae.asScala.map(_.getFormula).toList)
  }

  @Test
  def groupTypedInTheTable(): Unit = {
    val p = managerOf("a; ~a; b;").getProblem
    p.setUseGroups(true)
    var told = 0
    p.ajouterObservateurBase(() => told += 1)
    val table = new TableBaseModel(p, true)
    assertTrue(table.isCellEditable(2, 2))
    table.setValueAt("1", 2, 2)
    assertEquals(List(1, 2, 1), p.getFormulae.asScala.map(_.getGroup).toList)
    assertEquals(List("a", "b"), p.getPartition.getListeFormulaGroup(1).asScala.map(_.getFormula).toList)
    assertEquals(1, told)
    // 0 makes a constraint; the groups left are renumbered
    table.setValueAt("0", 1, 2)
    assertEquals(List(1, 0, 1), p.getFormulae.asScala.map(_.getGroup).toList)
    assertEquals(1, p.getPartition.getNbGroupsNotEmpty)
    // a group that does not exist yet makes a new one
    table.setValueAt(" 7 ", 0, 2)
    assertEquals(List(2, 0, 1), p.getFormulae.asScala.map(_.getGroup).toList)
    assertEquals(List("a"), p.getPartition.getListeFormulaGroup(2).asScala.map(_.getFormula).toList)
    // with the CNF shown too, the display table's third column is still the group
    p.setDisplayCNF(true)
    assertEquals(Integer.valueOf(1), new TableBaseModel(p).getValueAt(2, 2))
  }

  @Test
  def partitionFollowsTheFormulae(): Unit = {
    // a copy from groups 2 and 5: the ids between them are empty groups
    val p = managerOf("a; ~a; b;").getProblem
    List(2, 5, 0).zip(p.getFormulae.asScala).foreach { case (g, f) => f.setGroup(g) }
    val copy = p.copy()
    copy.getPartition.removeFormula(copy.getFormulae.get(0))
    assertEquals(1, copy.getFormulae.get(1).getGroup)
    assertEquals(1, copy.getPartition.getNbGroupsNotEmpty)
    // a new base replaces the groups of the former one
    p.setFormulaeBase(managerOf("c;").getProblem.getFormulaeBase)
    assertEquals(1, p.getPartition.getNbGroupsNotEmpty)
    assertEquals(List("c"), p.getPartition.getListeFormulaGroup(1).asScala.map(_.getFormula).toList)
  }
}
