// Stand-in for the org.sat4j.scala DSL (not served by any registry), written from its callers in
// this project only: a clause set in DIMACS numbering, solved with sat4j core.
package org.sat4j.scala

import org.sat4j.core.VecInt
import org.sat4j.minisat.SolverFactory
import org.sat4j.specs.ContradictionException

case class Clause(literals: Int*)

sealed abstract class Answer
case object Satisfiable extends Answer
case object Unsatisfiable extends Answer

class Problem {
  private var clauses: List[Clause] = Nil

  def +=(c: Clause): Problem = {
    clauses = clauses :+ c
    this
  }

  def solve(): Answer = {
    val solver = SolverFactory.newDefault()
    try {
      for (c <- clauses) solver.addClause(new VecInt(c.literals.toArray))
      if (solver.isSatisfiable()) Satisfiable else Unsatisfiable
    } catch {
      case _: ContradictionException => Unsatisfiable
    }
  }
}
