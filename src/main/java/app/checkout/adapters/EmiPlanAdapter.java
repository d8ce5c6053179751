/*
 * Shows EMI plans as rows made of a tenure-and-rate label, the instalment amount and the total
 * cost, and tracks which row is highlighted as the chosen plan. getView binds a recycled
 * EmiPlanHolder and gives each row a click listener that carries its position.
 * highlightSelectedPlan reports the chosen plan to planSelectListener, moves the highlight from
 * the previous selectedView to the new row, and remembers that row. The constructor leaves plans,
 * activity and planSelectListener unset, so they must be assigned before use.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.easebuzz.payment.kit.R;
import com.easebuzz.payment.kit.k_2;
import com.easebuzz.payment.kit.r_2;

import java.util.List;

import data.EmiPlan;

public final class EmiPlanAdapter extends ArrayAdapter {

    public List plans;
    public FragmentActivity activity;
    public k_2.c planSelectListener;
    public View selectedView;
    public r_2 kitHelper;

    public EmiPlanAdapter(Context context, int resource, List plans) {
        super(context, resource, plans);
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {

        EmiPlanHolder emiPlanHolder;
        List news = this.plans;
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();

        if (view == null) {
            view = layoutInflater.inflate(R.layout.pwe_item_emi_plan, null, true);
            emiPlanHolder = new EmiPlanHolder();
            emiPlanHolder.planText = (TextView) view.findViewById(R.id.txt_emi_plan);
            emiPlanHolder.instalmentText = (TextView) view.findViewById(R.id.txt_emi_instalment);
            emiPlanHolder.totalCostText = (TextView) view.findViewById(R.id.txt_emi_total_cost);
            emiPlanHolder.planHolder = (LinearLayout) view.findViewById(R.id.linear_single_plan_holder);

            view.setTag(emiPlanHolder);
        } else {
            emiPlanHolder = (EmiPlanHolder) view.getTag();
        }

        // The label joins the tenure, "@", the interest rate and "%", so a tenure of 6 with a rate
        // that prints as 12 reads 6@12%.
        String emi = ((EmiPlan) news.get(position)).tenure + "@" + ((EmiPlan) news.get(position)).interestRate + "%";
        emiPlanHolder.planText.setText(emi);

        // Double.toString prints the amounts with no currency and no rounding: 1500 shows as
        // 1500.0 and 2083.25 as 2083.25.
        String instalment = Double.toString(((EmiPlan) news.get(position)).instalmentAmount);
        emiPlanHolder.instalmentText.setText(instalment);
        String totalCost = Double.toString(((EmiPlan) news.get(position)).totalCost);
        emiPlanHolder.totalCostText.setText(totalCost);

        // A new listener on each bind replaces the one left from the view's earlier row, so clicks
        // use the current position.
        emiPlanHolder.planHolder.setOnClickListener(new OptionClickListener(this, position, 2));

        return view;
    }

    public final void highlightSelectedPlan(View itemView, int position) {
        Context context = this.activity;
        // The listener is told before any background changes. Selecting the view that is already
        // highlighted resets its background and then highlights it again.
        planSelectListener.selectPlan((EmiPlan) this.plans.get(position), position);
        if (this.selectedView != null) {
            LinearLayout linearLayout = (LinearLayout) this.selectedView.findViewById(R.id.linear_single_plan_holder);
            linearLayout.setBackground(context.getResources().getDrawable(R.drawable.pwe_custom_card_background));
        }
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_single_plan_holder);
        linearLayout.setBackground(context.getResources().getDrawable(R.drawable.pwe_selected_item_background));
        this.selectedView = itemView;
    }
}
