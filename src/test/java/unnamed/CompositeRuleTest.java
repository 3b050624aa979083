package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class CompositeRuleTest {

    @Test
    void andRuleNeedsBothConditionsOfTheFields() {
        CompositeRule rule = new CompositeRule(new Condition("x", ComparisonOperator.O_LESS_OR_EQUAL, 0.5, DataType.V_DECIMAL));
        rule.combineWith(new CompositeRule(new Condition("y", ComparisonOperator.O_HIGHER_OR_EQUAL, 0.5, DataType.V_DECIMAL)), LogicOp.L_AND);

        assertTrue(rule.matches(new Point2D.Double(0.4, 0.8)));
        assertFalse(rule.matches(new Point2D.Double(0.6, 0.8)));
        assertFalse(rule.matches(new Point2D.Double(0.4, 0.2)));
    }

    @Test
    void orRuleTakesEitherCondition() {
        // as the filter panel chains its columns: contains, or else starts with
        CompositeRule rule = new CompositeRule(new Condition(null, Condition.parseOperator("contains"), "CLOUD", Condition.parseDataType("string")));
        rule.combineWith(new CompositeRule(new Condition(null, ComparisonOperator.O_STARTS_WITH, "Scan", DataType.V_STRING)), LogicOp.L_OR);

        assertTrue(rule.matches("MySurvey point cloud"));
        assertTrue(rule.matches("Scan 2"));
        assertFalse(rule.matches("Mesh of Scan 2"));
    }

    @Test
    void decimalConditionRefusesText() {
        Condition c = new Condition(null, ComparisonOperator.O_LESS_OR_EQUAL, "0.5", DataType.V_DECIMAL);
        assertFalse(c.matches("abc"));
        assertTrue(c.matches("0.25"));
    }
}
