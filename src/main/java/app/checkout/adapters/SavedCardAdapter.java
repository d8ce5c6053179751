/*
 * Shows saved cards as selectable rows, each with a card-type icon and a CVV field that only the
 * selected row reveals. getView binds each recycled row, wires its click, focus and CVV listeners,
 * and applies the selected look when the row's position equals the static selectedIndex.
 * selectCard, deselectCard and selectCardView move that selection between rows and report it to
 * cardListener. setDefaultCardId stores a card id and redraws the list, and the row whose card has
 * that id then selects itself while being bound.
 */
package app.checkout.adapters;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.easebuzz.payment.kit.R;
import com.easebuzz.payment.kit.m_2;
import com.easebuzz.payment.kit.r_2;
import com.easebuzz.payment.kit.t_2;

import java.util.ArrayList;
import java.util.List;

import data.CardType;
import data.CheckoutConfig;
import data.SavedCard;
import helper.SessionHelper;

public final class SavedCardAdapter extends ArrayAdapter {
    public ArrayList items;
    public FragmentActivity activity;
    public t_2.b cardListener;
    public m_2 imageLoader;

    public SessionHelper sessionHelper;

    public View selectedView;
    /**
     * Starts at 0, so a card whose id is 0 counts as the default before setDefaultCardId is ever
     * called.
     */
    public int selectedId;
    // position of the selected card, shared by all instances
    public static int selectedIndex = -1;

    public r_2 kitHelper;

    public SavedCardAdapter(Context context, int textViewUsd, List items) {
        super(context, textViewUsd, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SavedCardHolder holder;
        final m_2 imageLoader = this.imageLoader;
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.pwe_item_saved_card, null, true);
            holder = new SavedCardHolder();

            holder.cardTypeImage = (ImageView) convertView.findViewById(R.id.img_card_type);
            holder.cardNumberText = (TextView) convertView.findViewById(R.id.text_saved_card_no);
            holder.cvvEdit = (EditText) convertView.findViewById(R.id.edit_cvv_number);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.ib_remove_card);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.linear_main_layout);
            holder.errorText = (TextView) convertView.findViewById(R.id.text_saved_card_error);

            convertView.setTag(holder);
        } else {
            holder = (SavedCardHolder) convertView.getTag();
        }

        TextView tvCardNo = holder.cardNumberText;
        LinearLayout linearLayout = holder.mainLayout;
        EditText edCvvNo = holder.cvvEdit;
        tvCardNo.setText(((SavedCard) this.items.get(position)).cardNumber);
        // INVISIBLE, so the CVV field keeps its space but stays hidden until the card is selected.
        edCvvNo.setVisibility(View.INVISIBLE);

        edCvvNo.setOnFocusChangeListener(new FocusBackgroundListener(0, this, holder));

        try {
            // The icon URL is a fixed host joined with the card type's imagePath. Any exception
            // while looking up the type or loading the image is swallowed, and the image view is
            // left as it was.
            CardType card = imageLoader.getCardTypeObject(((SavedCard) this.items.get(position)).cardType);
            final String iconPath = "https://pay.easebuzz.in" + card.imagePath;
            imageLoader.setImageToImageView(iconPath, holder.cardTypeImage, CheckoutConfig.cardTypePlaceholder);

        } catch (Exception e) {
            // ignore
        }

        /*
         * listeners are set
         * */

        linearLayout.setOnClickListener(new SavedCardClickListener(this, position, 0));
        // The last watcher is stored under this tag key and removed first. Without that, a
        // recycled field would keep watchers for earlier positions, and each keystroke would write
        // the CVV into several cards.
        Object oldWatcher = edCvvNo.getTag(R.id.edit_cvv_number);
        if (oldWatcher instanceof TextWatcher) {
            edCvvNo.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        CvvTextWatcher cvvWatcher = new CvvTextWatcher(this, position);
        edCvvNo.addTextChangedListener(cvvWatcher);
        edCvvNo.setTag(R.id.edit_cvv_number, cvvWatcher);
        holder.removeButton.setOnClickListener(new SavedCardClickListener(this, position, 1));
        holder.errorText.setOnClickListener(null);

        // A recycled layout that used to be the selected one is dropped from selectedView. This
        // stops a later deselection from touching a row that now shows another card.
        if (position == selectedIndex) {
            this.selectCardView(linearLayout);
            this.selectedView = linearLayout;
        } else {
            linearLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));
            if (this.selectedView == linearLayout) {
                this.selectedView = null;
            }
        }

        // Every bind of the default card's row reports the flag and selects the row again, which
        // also tells cardListener about the selection.
        if (this.selectedId == ((SavedCard) this.items.get(position)).id) {
            cardListener.updateDefaultCardSelectionFlag(true);
            this.selectCard(linearLayout, position);
        }

        return convertView;
    }

    public final void selectCard(View view, int position) {
        try {
            // Only a change of position clears the old row. Its error is hidden, and deselectCard
            // empties its CVV, which fires that field's CvvTextWatcher and stores an empty cvv on
            // the card that row was bound to.
            if (selectedIndex != position) {
                this.showCardError(this.selectedView, "", false);
                if (selectedView != null) {
                    this.deselectCard(this.selectedView);
                }
            }

            // selectedIndex is set before selectCardView because that method reads it to fill the
            // CVV. Any exception or error thrown partway through is swallowed, and the steps
            // already done stay in place.
            selectedIndex = position;
            this.cardListener.selectCard((SavedCard) this.items.get(position), position);
            this.selectCardView(view);
            this.selectedView = view;
        } catch (Exception | Error e) {
            // ignore
        }

    }

    /**
     * The view's parent must be a LinearLayout that holds the error text. With a null view or any
     * other layout, the exception is swallowed and nothing changes. With minimize true msg is
     * shown; with false the text is hidden but keeps its space.
     */
    public static void showCardError(View view, String msg, boolean minimize) {
        try {
            LinearLayout rootLayout = (LinearLayout) view.getParent();
            TextView textView = (TextView) rootLayout.findViewById(R.id.text_saved_card_error);

            if (minimize) {
                textView.setText(msg);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

        } catch (Exception | Error e) {
            // ignore
        }

    }


    public final void deselectCard(View view) {
        View v = (LinearLayout) view;
        EditText editText = (EditText) v.findViewById(R.id.edit_cvv_number);
        editText.getText().clear();
        editText.setVisibility(View.INVISIBLE);

        v.setBackground(this.activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));

    }

    public final void selectCardView(View view) {
        View v = (LinearLayout) view;
        v.setBackground(this.activity.getResources().getDrawable(R.drawable.pwe_selected_item_background));

        EditText editText = (EditText) v.findViewById(R.id.edit_cvv_number);
        editText.setVisibility(View.VISIBLE);
        // Filling the field fires the CvvTextWatcher already attached, which writes the same value
        // back and reports it through updateCVV.
        editText.setText(((SavedCard) this.items.get(selectedIndex)).cvv);
    }

    public final void setDefaultCardId(int cardId) {
        this.selectedId = cardId;
        this.notifyDataSetChanged();
    }
}
