/*
 * Parses a text of boolean formulas with the sat4j Scala parser combinator, turns each formula
 * into CNF, and builds a Formula of Clauses of Literals over Variables. Shared mutable state lives
 * in this object: a name-to-Variable map and three id counters for variables, clauses and
 * formulas. Each parsed formula goes through recListFormulaToMap, formulaToListClause,
 * recFormulaToListClause, listBoolExpToClause, accInClause and finally identToLitteral. The
 * two-argument entry starts the counters at zero on its first call and then continues from the
 * stored counters, so ids stay unique across calls.
 */
package scala
import org.sat4j.scala.BooleanFormulaParserCombinator
import java.util
import scala.collection.JavaConverters._
import model.logic.Variable
import model.logic.Formula
import model.logic.Clause
import model.logic.Literal
import org.sat4j.scala.Logic.BoolExp

object ShapleyScala {

	/**
	 * Keyed by the variable's text; the passed-in list replaces it on each successful parse, and
	 * new identifiers are added as they appear.
	 */
	var variable: Map[String, Variable] = Map[String, Variable]()
	var nextVarId: Int = 0;
	var nextClauseId: Int = 0;
	var nextFormulaId: Int = 0;
	/**
	 * Cleared by the first call of the two-argument entry, so only that call starts the counters
	 * at zero.
	 */
	var isFirstTime: Boolean = true;

	def stringToScalaListClause(s: String, vars: util.List[Variable], nextVarId: Integer, nextClauseId: Integer, nextFormulaId: Integer): util.List[Formula] = {
		import org.sat4j.scala.BooleanFormulaParserCombinator._
		val result = BooleanFormulaParserCombinator.listFormula(new PackratReader(new lexical.Scanner(s)))

		result match {
			case BooleanFormulaParserCombinator.Success(ord, _) =>
				println(ord)
			  this.nextVarId = nextVarId
			  this.nextClauseId = nextClauseId
			  this.nextFormulaId = nextFormulaId
				// Keys are toString values, so names in the text reuse variables whose string form
				// matches; with duplicate keys toMap keeps the last one.
				variable = vars.asScala.toList.map(v => (v.toString, v)).toMap[String, Variable]
				println("varId = " + nextVarId)
				val l = recListFormulaToMap(ord)
				l.toSeq.asJava
			// Failure and Error both raise a plain Exception carrying the parser message.
			case BooleanFormulaParserCombinator.Failure(msg, _) =>
				throw new Exception(msg)
			case BooleanFormulaParserCombinator.Error(msg, _) =>
				throw new Exception(msg)
		}
	}

	def stringToScalaListClause(s: String, vars: util.List[Variable]): util.List[Formula] = {
		if (isFirstTime){
			isFirstTime = false
			stringToScalaListClause(s, vars, 0, 0, 0)
		}else{
			stringToScalaListClause(s, vars, this.nextVarId, this.nextClauseId, this.nextFormulaId)
		}
	}

	def recListFormulaToMap(lformula: List[BoolExp]): List[Formula] = lformula match {
			case h :: t => {
				val f = formulaToListClause(h)
				val newList = recListFormulaToMap(t)
				f :: newList
			}
			case Nil => Nil
	}

	def formulaToListClause(formula: BoolExp): Formula = {
		val listClauseBoolExp = formula.toCnfList
		val l = recFormulaToListClause(listClauseBoolExp)
		var s = org.sat4j.scala.Logic.PrettyPrint(formula)
		// Drops one outer pair of parentheses from the printed text, e.g. "(a & b)" becomes "a &
		// b" and "~(a)" becomes "~a".
		var sf = if (s.startsWith("(") && s.endsWith(")")){
			s.substring(1, s.length - 1)
		}else if (s.startsWith("~(") && s.endsWith(")")) {
			"~" + s.substring(2, s.length - 1)
		}else{
			s
		}
		// Takes the current id before advancing it, so formula ids follow parse order.
		val f: Formula = new Formula(nextFormulaId, l.toSeq.asJava, sf)
		nextFormulaId = nextFormulaId + 1
		f
	}

	def recFormulaToListClause(listBoolExp: List[List[BoolExp]]): List[Clause] = {
		listBoolExp match {
			case h :: t => {
				val c = listBoolExpToClause(h)
				val lClause = recFormulaToListClause(t)
				c :: lClause
			}
			case Nil => Nil
		}
	}

	def listBoolExpToClause(lbool: List[BoolExp]): Clause = {
		val clause: Clause = new Clause(new util.ArrayList[Literal](), nextClauseId)
		val c = accInClause(lbool, clause)
		// Advances once per clause, including a clause with no literals.
		nextClauseId = nextClauseId + 1
		c
	}

	def accInClause(lbool: List[BoolExp], c: Clause): Clause = {
		lbool match {
			case Nil => c
			case h :: t => {
				val l = identToLitteral(h)
				c.addLitteral(l)
				accInClause(t, c)
			}
		}
	}

	/**
	 * Unknown names get a new Variable with the next id, so a name first seen negated is reused
	 * when it appears positive. Shapes outside these four cases throw a MatchError.
	 */
	def identToLitteral(b: BoolExp): Literal = {
		import org.sat4j.scala.Logic._
		b match {
			case Ident(id) => variable.get(id.toString) match {
				case Some(v) => new Literal(v, true)
				case None => {
					val v = new Variable(id.toString, nextVarId)
					nextVarId = nextVarId + 1
					variable += (id.toString -> v)
					new Literal(v, true)
				}
			}
			case Not(Ident(id)) => variable.get(id.toString) match {
				case Some(v) => new Literal(v, false)
				case None => {
					val v = new Variable(id.toString, nextVarId)
					nextVarId = nextVarId + 1
					variable += (id.toString -> v)
					new Literal(v, false)
				}
			}
			case AnonymousVariable(_) => variable.get(b.toString) match {
				case Some(v) => new Literal(v, true)
				case None => {
					val v = new Variable(b.toString, nextVarId)
					nextVarId = nextVarId + 1
					variable += (b.toString -> v)
					new Literal(v, true)
				}
			}
			case Not(a @ AnonymousVariable(_)) => {
				// the variable is keyed by its own text, without the "Not(...)" wrapper
				val s = a.toString
				variable.get(s) match {
					case Some(v) => new Literal(v, false)
					case None => {
						val v = new Variable(s, nextVarId)
						nextVarId = nextVarId + 1
						variable += (s -> v)
						new Literal(v, false)
					}
				}
			}
		}
	}

}
