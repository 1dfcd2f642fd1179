// Stand-in server: planCaseController, the leaf-fall (易林地) points (data/plan_cases.json).
package qxfw;

public class PlanCaseController {

    public static Object findInfo(Req r) {
        return Store.eo("1", Store.table("plan_cases"));
    }
}
