// Stand-in for the org.sat4j.scala DSL (not served by any registry), written from its callers in
// this project only: boolean expressions and their plain conversion to a list of clauses.
package org.sat4j.scala

object Logic {

  sealed abstract class BoolExp {
    /** The clauses of an equivalent CNF, each a list of literals Ident(name) or Not(Ident(name)). */
    def toCnfList: List[List[BoolExp]] = cnf(nnf(this, positive = true))
  }

  case class Ident(name: String) extends BoolExp {
    override def toString: String = name
  }
  case class Not(e: BoolExp) extends BoolExp
  case class And(l: BoolExp, r: BoolExp) extends BoolExp
  case class Or(l: BoolExp, r: BoolExp) extends BoolExp
  case class Implies(l: BoolExp, r: BoolExp) extends BoolExp
  case class Iff(l: BoolExp, r: BoolExp) extends BoolExp
  case class AnonymousVariable(id: Int) extends BoolExp {
    override def toString: String = "_" + id
  }

  /** Removes -> and <->, and pushes ~ down to the variables. */
  private def nnf(e: BoolExp, positive: Boolean): BoolExp = e match {
    case Not(f) => nnf(f, !positive)
    case And(l, r) =>
      if (positive) And(nnf(l, true), nnf(r, true)) else Or(nnf(l, false), nnf(r, false))
    case Or(l, r) =>
      if (positive) Or(nnf(l, true), nnf(r, true)) else And(nnf(l, false), nnf(r, false))
    case Implies(l, r) => nnf(Or(Not(l), r), positive)
    case Iff(l, r) => nnf(And(Or(Not(l), r), Or(l, Not(r))), positive)
    case v => if (positive) v else Not(v)
  }

  /** Distributes | over & on an expression in negation normal form. */
  private def cnf(e: BoolExp): List[List[BoolExp]] = e match {
    case And(l, r) => cnf(l) ++ cnf(r)
    case Or(l, r) => for (cl <- cnf(l); cr <- cnf(r)) yield cl ++ cr
    case literal => List(List(literal))
  }

  /** Text that BooleanFormulaParserCombinator.listFormula reads back. */
  def PrettyPrint(e: BoolExp): String = e match {
    case Not(v @ (Ident(_) | AnonymousVariable(_))) => "~" + v
    case Not(f) => "~(" + PrettyPrint(f) + ")"
    case And(l, r) => binary(l, " & ", r)
    case Or(l, r) => binary(l, " | ", r)
    case Implies(l, r) => binary(l, " -> ", r)
    case Iff(l, r) => binary(l, " <-> ", r)
    case v => v.toString
  }

  private def binary(l: BoolExp, op: String, r: BoolExp): String =
    "(" + PrettyPrint(l) + op + PrettyPrint(r) + ")"
}
