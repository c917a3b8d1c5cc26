// Stand-in for the org.sat4j.scala DSL (not served by any registry), written from its callers in
// this project only: reads formulae f := (f) | f&f | f|f | f->f | f<->f | ~f | variable, each
// ended by one or more ';'. Priorities: ~, then &, then |, then ->, then <->.
package org.sat4j.scala

import _root_.scala.util.parsing.combinator.PackratParsers
import _root_.scala.util.parsing.combinator.syntactical.StandardTokenParsers

import org.sat4j.scala.Logic._

object BooleanFormulaParserCombinator extends StandardTokenParsers with PackratParsers {

  lexical.delimiters ++= List("(", ")", "&", "|", "->", "<->", "~", ";")

  /** The whole text as a list of formulae; an empty text gives an empty list. */
  lazy val listFormula: PackratParser[List[BoolExp]] = phrase(rep(equivalence <~ rep1(";")))

  lazy val equivalence: PackratParser[BoolExp] =
    equivalence ~ ("<->" ~> implication) ^^ { case l ~ r => Iff(l, r) } | implication

  lazy val implication: PackratParser[BoolExp] =
    disjunction ~ ("->" ~> implication) ^^ { case l ~ r => Implies(l, r) } | disjunction

  lazy val disjunction: PackratParser[BoolExp] =
    disjunction ~ ("|" ~> conjunction) ^^ { case l ~ r => Or(l, r) } | conjunction

  lazy val conjunction: PackratParser[BoolExp] =
    conjunction ~ ("&" ~> negation) ^^ { case l ~ r => And(l, r) } | negation

  lazy val negation: PackratParser[BoolExp] =
    "~" ~> negation ^^ { e => Not(e) } | atom

  lazy val atom: PackratParser[BoolExp] =
    "(" ~> equivalence <~ ")" | ident ^^ { name => Ident(name) }
}
