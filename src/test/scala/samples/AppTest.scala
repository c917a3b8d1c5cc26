/*
 * Checks that the clauses (2, -3, 4) and (-2, 3, -4) solve as satisfiable.
 */
package samples

import org.junit._
import Assert._

@Test
class AppTest {

  @Test
  def testSatisfiable() = {
    val problem = new org.sat4j.scala.Problem();
    problem += org.sat4j.scala.Clause(2, -3, 4)
    problem += org.sat4j.scala.Clause(-2, 3, -4)
    assertEquals(org.sat4j.scala.Satisfiable, problem.solve())
  }

}
