/*
 * Checks, on small bases parsed into a ManagerShapley's problem, the minimal inconsistent subsets
 * (MUSes), maximal satisfiable subsets (MSSes) and per-formula Shapley values that
 * computeShapleyValues fills in. It also covers grouping, constraints, the Max and Mean set values
 * and the MSS selection and inference operators. Each test calls computeShapleyValues before
 * reading getMuses, getMsses or the values. Subsets are compared as sets of formula texts, so the
 * order of formulas inside a subset does not matter.
 */
package model

import org.junit._
import Assert._

import scala.jdk.CollectionConverters._

import model.inference.fromMSS.{CredulousInferenceFromMSSOperator, SkepticalInferenceFromMSSOperator}
import model.logic.Formula
import model.mssSelection.{AllMinSelectionOperator, NoSelectionOperator, OneOfMinSelectionOperator}

class ShapleyTest {

  private def problemOf(base: String): Problem = {
    val manager = new ManagerShapley()
    manager.getProbleme.addSetFormulae(base)
    manager.getProbleme
  }

  /**
   * Keyed by formula text, so two equal texts would fall into one entry; the bases here use
   * distinct texts.
   */
  private def values(p: Problem): Map[String, Double] =
    p.getFormulae.asScala.map(f => f.getFormula -> f.getShapleyValue).toMap

  private def texts(l: java.util.List[Formula]): Set[String] = l.asScala.map(_.getFormula).toSet

  @Test
  def shapleyValuesOfEachFormula(): Unit = {
    val p = problemOf("a; ~a; b; ~a | ~b;")
    p.computeShapleyValues()
    assertEquals(Set(Set("a", "~a"), Set("a", "b", "~a | ~b")), p.getMuses.asScala.map(m => texts(m.getFormulae)).toSet)
    val v = values(p)
    // The expected numbers share each MUS equally among its members: a lies in {a,~a} and in the
    // three-formula MUS, so 1/2 + 1/3 = 5/6; ~a gets 1/2; b and ~a | ~b get 1/3 each.
    assertEquals(5.0 / 6, v("a"), 1e-9)
    assertEquals(0.5, v("~a"), 1e-9)
    assertEquals(1.0 / 3, v("b"), 1e-9)
    assertEquals(1.0 / 3, v("~a | ~b"), 1e-9)
    assertTrue(p.isCalculDone)
    // The copy made by copyAndKeepShapley must carry over every value unchanged.
    assertEquals(v, values(p.copyAndKeepShapley()))
  }

  @Test
  def groupsShareTheirValueAndConstraintsAreInNoMus(): Unit = {
    val p = problemOf("a; ~a; b; ~a | ~b;")
    p.setUseGroups(true)
    // subList(0, 2) puts a and ~a in one group, and subList(3, 4) marks only ~a | ~b as a
    // constraint.
    p.groupFormulae(p.getFormulae.subList(0, 2))
    p.markAsConstraint(p.getFormulae.subList(3, 4))
    p.computeShapleyValues()
    // {a, ~a} is one element, inconsistent by itself: the only MUS
    assertEquals(List(Set("a", "~a")), p.getMuses.asScala.map(m => texts(m.getFormulae)).toList)
    // Both members of the group get the group's full value of 1, while b and the constraint get 0.
    assertEquals(Map("a" -> 1.0, "~a" -> 1.0, "b" -> 0.0, "~a | ~b" -> 0.0), values(p))
    // the constraint is kept in the MSS
    assertEquals(List(Set("b", "~a | ~b")), p.getMsses.asScala.map(m => texts(m.getFormulae)).toList)
  }

  @Test
  def consistentBaseAndSelfInconsistentFormula(): Unit = {
    val consistent = problemOf("a; a -> b; b | c;")
    consistent.computeShapleyValues()
    assertTrue(consistent.getMuses.isEmpty)
    assertEquals(1, consistent.getMsses.size)
    assertEquals(3, consistent.getMsses.get(0).getFormulae.size)
    // With no MUS, every value is 0 and the only MSS holds all three formulas.
    assertTrue(values(consistent).values.forall(_ == 0.0))

    val p = problemOf("a & ~a; b;")
    p.computeShapleyValues()
    assertEquals(List(Set("a & ~a")), p.getMuses.asScala.map(m => texts(m.getFormulae)).toList)
    // A formula inconsistent on its own is a MUS of size one, so it takes the whole value of 1.
    assertEquals(Map("a & ~a" -> 1.0, "b" -> 0.0), values(p))
  }

  @Test
  def valueSetsThroughManagerShapley(): Unit = {
    val manager = new ManagerShapley()
    // The names are sorted so that the order the manager lists them in does not matter.
    assertEquals(List("Max", "Mean"), manager.getListeValeurShapleyEnsemble.asScala.map(_.getName).sorted.toList)
    val p = manager.getProbleme
    p.addSetFormulae("a; ~a; b; ~a | ~b;")
    p.computeShapleyValues()
    assertEquals("Max", p.getShapleyValueSet.getName)
    // Max is the largest formula value, 5/6 from a; Mean is (5/6 + 3/6 + 2/6 + 2/6) / 4 = 0.5.
    assertEquals(5.0 / 6, p.computeShapleyValueSet(), 1e-9)
    manager.setValeurEnsembleShapley("Mean")
    assertEquals(0.5, p.computeShapleyValueSet(), 1e-9)
    // An unknown name leaves the current set value, Mean, in place.
    manager.setValeurEnsembleShapley("Unknown")
    assertEquals("Mean", p.getShapleyValueSet.getName)
  }

  @Test
  def mssSelectionAndInference(): Unit = {
    val p = problemOf("a; ~a; b; ~b; a | b;")
    p.computeShapleyValues()
    val all = new NoSelectionOperator().selectMss(p.getMsses)
    // The four MSSes are {a,b,a | b}, {a,~b,a | b}, {~a,b,a | b} and {~a,~b}.
    assertEquals(4, all.size)
    val min = new AllMinSelectionOperator().selectMss(p.getMsses)
    assertEquals(List(Set("a", "b", "a | b")), min.asScala.map(m => texts(m.getFormulae)).toList)
    val a = p.getFormulae.get(0)
    assertTrue(new CredulousInferenceFromMSSOperator().isAFormulaEntailed(all, a))
    // a is in some MSS (credulous) but not in every one (skeptical); inside the single minimal
    // MSS, it holds skeptically.
    assertFalse(new SkepticalInferenceFromMSSOperator().isAFormulaEntailed(all, a))
    assertTrue(new SkepticalInferenceFromMSSOperator().isAFormulaEntailed(min, a))

    // three MSSes tied at the lowest score: all of them, or the first one
    val tied = problemOf("a; ~a; b; ~a | ~b;")
    tied.computeShapleyValues()
    assertEquals(3, new AllMinSelectionOperator().selectMss(tied.getMsses).size)
    // OneOfMinSelectionOperator keeps the first tied MSS in the order of getMsses.
    assertEquals(List(tied.getMsses.get(0)), new OneOfMinSelectionOperator().selectMss(tied.getMsses).asScala.toList)
  }
}
