/*
 * Round-trips a grouped base through three writer and reader pairs: the formula file with {group}
 * prefixes, DIMACS cnf and gcnf. It also reads handwritten files with blank lines, an out-of-range
 * group id and group 0 constraints. Further checks copy a clause base from ressources back to cnf
 * and test the ShapleyScala text parser. Each loader fills an empty problem from a fresh
 * ManagerShapley, and the result is compared through formula texts, clause strings or group
 * numbers.
 */
package parser

import java.io.File
import java.nio.file.Files

import org.junit._
import Assert._

import scala.jdk.CollectionConverters._

import model.{ManagerShapley, Problem}
import model.logic.{ClausesBase, Formula}

class ParsersTest {

  /**
   * JUnit builds a new instance for each test method, so each test writes into its own temporary
   * directory.
   */
  private val folder = Files.createTempDirectory("parsers").toFile

  private def file(name: String): String = new File(folder, name).getPath

  private def newProblem(): Problem = new ManagerShapley().getProbleme

  private def clauses(p: Problem): List[String] = p.getFormulaeBase.getClauses.asScala.map(_.toString).toList

  private def groups(p: Problem): List[Int] = p.getFormulae.asScala.map(_.getGroup).toList

  private def texts(p: Problem): List[String] = p.getFormulae.asScala.map(_.getFormula).toList

  @Test
  def formulaeBaseSavedAndLoadedInEachFormat(): Unit = {
    val p = newProblem()
    p.addSetFormulae("a -> b; ~(a & b); c <-> a; b;")
    p.setUseGroups(true)
    p.groupFormulae(p.getFormulae.subList(0, 2))
    // This gives the groups a -> b and ~(a & b) in 1, c <-> a alone in 2 and b as constraint 0, as
    // read back below.
    p.markAsConstraint(p.getFormulae.subList(3, 4))

    new FormulaeBaseToFileParser(file("base.prism"), p).createFile()
    val prism = newProblem()
    new GenFileToFormulaeBaseParser(file("base.prism"), prism).acquerirDonneesFichier()
    assertEquals(texts(p), texts(prism))
    assertEquals(List(1, 1, 2, 0), groups(prism))
    assertEquals(List("a -> b", "~(a & b)"), prism.getPartition.getListeFormulaGroup(1).asScala.map(_.getFormula).toList)
    assertEquals(List("b"), prism.getPartition.getListeFormulaGroup(0).asScala.map(_.getFormula).toList)

    new FormulaeBaseToCnfParser(file("base.cnf"), p).createFile()
    val cnf = newProblem()
    new CnfToBaseFormulaeParser(file("base.cnf"), cnf).acquerirDonneesFichier()
    // Only the clauses are compared, because cnf keeps clauses and no group; the loaded problem
    // does not use groups.
    assertEquals(clauses(p), clauses(cnf))
    assertFalse(cnf.isUseGroups)

    new FormulaeBaseToGcnfParser(file("base.gcnf"), p).createFile()
    val gcnf = newProblem()
    new GcnfToFormulaeBaseParser(file("base.gcnf"), gcnf).acquerirDonneesFichier()
    assertEquals(clauses(p), clauses(gcnf))
    // gcnf keeps group prefixes, so loading it switches groups on.
    assertTrue(gcnf.isUseGroups)
  }

  @Test
  def gcnfGroupsAndConstraints(): Unit = {
    // {7}, past the number of lines, is the second group of the file
    Files.write(new File(file("groups.gcnf")).toPath, "p gcnf 2 4 3\n{1} 1 0\n{7} -1 2 0\n{1} -2 0\n{0} 1 2 0\n".getBytes)
    val p = newProblem()
    new GcnfToFormulaeBaseParser(file("groups.gcnf"), p).acquerirDonneesFichier()
    assertEquals(List("a", "~a | b", "~b", "a | b"), texts(p))
    assertEquals(List(1, 2, 1, 0), groups(p))
    assertEquals(List("a", "~b"), p.getPartition.getListeFormulaGroup(1).asScala.map(_.getFormula).toList)
    assertEquals(List("a | b"), p.getPartition.getListeFormulaGroup(0).asScala.map(_.getFormula).toList)
  }

  @Test
  def blankLinesAndHardClauses(): Unit = {
    def write(name: String, text: String): String = { Files.write(new File(file(name)).toPath, text.getBytes); file(name) }
    val cnf = newProblem()
    // Blank lines are skipped, and the clause 1 -2 0 prints as a | ~b.
    new CnfToBaseFormulaeParser(write("blank.cnf", "p cnf 2 2\n\n1 -2 0\n2 0\n\n"), cnf).acquerirDonneesFichier()
    assertEquals(List("a | ~b", "b"), texts(cnf))
    val gcnf = newProblem()
    new GcnfToFormulaeBaseParser(write("blank.gcnf", "p gcnf 2 2 1\n{1} 1 0\n\n{0} -1 2 0\n"), gcnf).acquerirDonneesFichier()
    assertEquals(List(1, 0), groups(gcnf))
    assertTrue(gcnf.isUseGroups)
    val prism = newProblem()
    new GenFileToFormulaeBaseParser(write("blank.prism", "p formulae 2 2\n{1} a;\n\n{0} ~a;\n"), prism).acquerirDonneesFichier()
    assertEquals(List(1, 0), groups(prism))
    // group 0 holds hard clauses, in no formula
    val base = new GcnfToPartitionParser(file("blank.gcnf")).calculeBase()
    // Group 1's clause a comes first, followed by the hard clause ~a | b from group 0.
    assertEquals(List("a", "~a | b"), base.getClauses.asScala.map(_.toString).toList)
  }

  @Test
  def clausesBaseCnfRoundTrip(): Unit = {
    // The path is relative, so the test must run from the project root.
    val base: ClausesBase = new CnfToBaseClausesParser("ressources/test_facile.cnf").calculeBase()
    assertEquals(List("a", "~a | b", "~b | c", "~c", "a | c"), base.getClauses.asScala.map(_.toString).toList)
    new BaseClausesToCnfParser(file("copy.cnf"), base).creerFichier()
    // Line-by-line equality means the writer must reproduce the header and the clause order
    // exactly.
    assertEquals(Files.readAllLines(new File("ressources/test_facile.cnf").toPath),
      Files.readAllLines(new File(file("copy.cnf")).toPath))
  }

  @Test
  def formulaeParsedAndPrinted(): Unit = {
    val parsed = scala.ShapleyScala.stringToScalaListClause(
      "a | ~b; ~(a & b);; a -> b <-> ~c; ~~x12 & (a | b) & c;", new java.util.ArrayList(), 1, 1, 1).asScala.toList
    // ";;" adds no formula, and the printer brackets nested operators, so a -> b <-> ~c reads back
    // as (a -> b) <-> ~c.
    assertEquals(List("a | ~b", "~(a & b)", "(a -> b) <-> ~c", "(~(~x12) & (a | b)) & c"), parsed.map(_.getFormula))
    // ~(a & b) is the clause ~a | ~b; x12, new, takes the next free id
    assertEquals("[~a | ~b]", parsed(1).getClauses.toString)
    // ~~x12 leaves the clause on x12 (id 4), followed by a | b (ids 1, 2) and c (id 3).
    assertEquals(List(List(4), List(1, 2), List(3)),
      parsed(3).getClauses.asScala.map(_.getLiterals.asScala.map(_.getVariable.getId).toList).toList)
    // printed text reads back to the same text
    val again = scala.ShapleyScala.stringToScalaListClause(parsed.map(_.getFormula + ";").mkString, new java.util.ArrayList(), 1, 1, 1)
    assertEquals(parsed.map(_.getFormula), again.asScala.map(_.getFormula).toList)
    // a typing mistake adds nothing
    val p = new ManagerShapley().getProbleme
    // A parse error throws before anything is added, so even the valid "b;" is not kept.
    assertThrows(classOf[Exception], () => p.addSetFormulae("a &; b;"))
    assertTrue(p.isBaseEmpty)
  }
}
