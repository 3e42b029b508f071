/*
 * Lets the user pick a holding from a table and ask to buy it back early. Selecting a row fills
 * the read-only fields and, from the row's "1021" value, decides whether an amount must be typed.
 * The submit button validates the input and lists the row's columns with the amount in a
 * confirmation dialog. On confirm it sends request "12200" built from the same row and clears the
 * form. A successful reply shows the returned number and refreshes the table.
 */
package com.android.dazhihui.ui.delegate.screen.offerrepurchase;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.dazhihui.net.request.Request;
import com.android.dazhihui.net.request.RequestBatch;
import com.android.dazhihui.net.request.Response;
import com.android.dazhihui.net.request.ResponseWrapper;
import com.android.dazhihui.util.StringUtils;
import com.android.dazhihui.ui.delegate.model.RequestPacket;
import com.android.dazhihui.ui.delegate.model.ResponseData;
import com.android.dazhihui.ui.delegate.model.TradeConfig;
import com.android.dazhihui.ui.delegate.model.screen.TradeTableBaseFragment;
import com.android.dazhihui.ui.widget.ConfirmDialog;
import com.android.dazhihui.ui.widget.TableLayoutGroup;
import com.app.resources.R;

import java.util.Hashtable;

public class OfferRepurchaseAdvance extends TradeTableBaseFragment {
    private TableLayoutGroup.Row selectedRow;
    private EditText productField;
    private EditText quantityField;
    private EditText valueField;
    private EditText rateField;
    private EditText advanceAmountField;
    private Button submitButton;

    /**
     * Holds the row's "1044" value. It is shown in rateField and used as the bound that triggers
     * the over-limit warning when an amount is typed.
     */
    private String maxRepurchase;
    private RequestBatch submitRequest;
    private String[] columnNames;
    private String[] columnKeys;
    /**
     * Indexes getRowData both when filling the form and again when the submit button is pressed.
     */
    private int selectedIndex;

    /**
     * When true, the amount field is disabled, the request sends "0" as the amount, and the dialog
     * shows the row's "1044" value instead of typed text.
     */
    private boolean partialAllowed;
    private String productName;

    @Override
    public void initContentView() {

        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.trade_advance_repurchases, null);
        setContentLayout(content);

        bindViews(content);
        setupListeners();
    }

    @Override
    public void initTable(TableLayoutGroup group) {
        int totalHeight = group.getContentHeight();
        // Division happens before multiplication, so the remainder is lost. For example, a height
        // of 503 gives 100 * 4 = 400.
        group.setContentRowHeight(totalHeight / 5 * 4);
    }

    @Override
    public void initOptions() {
        optionFlag = true;
    }

    @Override
    public void onRowSelected(TableLayoutGroup.Row row, int position, String[] columnNames, String[] columnKeys) {

        selectedIndex = position;

        productName = row.name;
        productField.setText(productName);

        Hashtable<String, String> rowData = getRowData(selectedIndex);
        selectedRow = row;

        quantityField.setText(rowData.get("1045"));
        valueField.setText(rowData.get("1684"));

        maxRepurchase = rowData.get("1044");
        rateField.setText(maxRepurchase);

        // A "1021" value of "2" enables typing the amount. A value of "3" disables the field and
        // clears any typed text, so no leftover amount is sent. Any other value keeps the mode of
        // the previous selection.
        if (rowData.get("1021").equals("2")) {
            advanceAmountField.setEnabled(true);
            advanceAmountField.setHint("");
            advanceAmountField.setSingleLine(true);

            partialAllowed = false;
        } else if (rowData.get("1021").equals("3")) {

            advanceAmountField.setEnabled(false);
            advanceAmountField.setHint("仅深圳品种支持部分提前购回");
            if(advanceAmountField.getText() != null && !advanceAmountField.getText().toString().equals("")){
                advanceAmountField.setText("");
            }
            advanceAmountField.setSingleLine(false);

            partialAllowed = true;
        }

        // The column names and keys are kept so the confirmation dialog can list every column of
        // the selected row.
        this.columnNames = columnNames;
        this.columnKeys = columnKeys;
    }

    @Override
    public void onRefresh() {
        requestData(true);
    }


    private void bindViews(View contentView) {
        if (contentView != null) {
            productField = (EditText) contentView.findViewById(R.id.et_text2);
            quantityField = (EditText) contentView.findViewById(R.id.et_text3);
            valueField = (EditText) contentView.findViewById(R.id.et_text4);
            rateField = (EditText) contentView.findViewById(R.id.et_text5);
            advanceAmountField = (EditText) contentView.findViewById(R.id.et_text6);

            productField.setEnabled(false);
            quantityField.setEnabled(false);
            valueField.setEnabled(false);
            rateField.setEnabled(false);
            advanceAmountField.setEnabled(true);


            submitButton = (Button) contentView.findViewById(R.id.btn);

            table=(TableLayoutGroup)contentView.findViewById(R.id.table);
        }
    }

    private void setupListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // productField is only filled in onRowSelected, so this check also keeps
                // columnKeys and selectedIndex from being used before any row is chosen.
                if (productField.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(getActivity(), "请选择下方购回产品", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if(!partialAllowed && (advanceAmountField.getText().toString()==null || advanceAmountField.getText().toString().equals(""))){
                    Toast toast = Toast.makeText(getActivity(), "提前购回金额不能为空", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Any text with a dot is rejected, so "100.5" stops here while "100" passes.
                if(advanceAmountField.getText().toString().contains(".")){
                    Toast toast = Toast.makeText(getActivity(), "提前购回金额必须为整数", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                String msg = "";
                // Exceeding the maximum only adds a warning line and does not block submission.
                // For example, typing 1500 against "1000" still opens the dialog.
                if (!partialAllowed && maxRepurchase != null && !maxRepurchase.equals("")) {
                    if (Double.parseDouble(advanceAmountField.getText().toString()) > Double.parseDouble(maxRepurchase)) {
                        msg = "划转数量大于最大可划转数量，划转可能不成功。\n";
                    }
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(advanceAmountField.getWindowToken(), 0);
                StringBuilder sb = new StringBuilder();
                int size = columnKeys.length;
                // The row is read again at click time and captured as final, so the confirm
                // handler submits the row that was listed in the dialog.
                final Hashtable<String, String> rowData = getRowData(selectedIndex);
                for (int i = 0; i < size; i++) {
                    sb.append(columnNames[i]).append(":").append(rowData.get(columnKeys[i])).append("\n");
                }

                if (partialAllowed){
                    sb.append("提前购回金额：").append(rowData.get("1044"));
                }else {
                    sb.append("提前购回金额：").append(advanceAmountField.getText().toString());
                }
                sb.append("\n").append(msg).append("\n").append("是否赎回？");
                String message = sb.toString();
                final ConfirmDialog dialog = new ConfirmDialog();
                dialog.setTitle("提前赎回");
                dialog.setMessage(message);
                dialog.setPositiveButton("赎回", new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onClick() {
                        // The form is cleared right after sending, so a second tap on submit fails
                        // the empty-product check until a row is selected again.
                        submitRepurchase(rowData);
                        productField.setText("");
                        quantityField.setText("");
                        valueField.setText("");
                        rateField.setText("");
                        advanceAmountField.setText("");
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onClick() {

                    }
                });
                dialog.show(getActivity());
            }
        });
    }


    /**
     * Each field is copied from the row under the same key it was read from. Only "1040", the
     * amount, depends on partialAllowed.
     */
    private void submitRepurchase(Hashtable<String, String> rowData) {

        String accountCode = StringUtils.normalize(rowData.get("1038"));
        String stockCode = StringUtils.normalize(rowData.get("1221"));
        String stockName = StringUtils.normalize(rowData.get("1036"));
        String batchCode = StringUtils.normalize(rowData.get("1019"));
        String number = StringUtils.normalize(rowData.get("1684"));
        String requestNo = StringUtils.normalize(rowData.get("1042"));
        String optionCode = StringUtils.normalize(rowData.get("1046"));
        String optionPriceType = StringUtils.normalize(rowData.get("1050"));
        String branchNo = StringUtils.normalize(rowData.get("1800"));

        ResponseData request = TradeConfig.newRequest("12200")
                .put("1038", accountCode)
                .put("1221", stockCode)
                .put("1036", stockName)
                .put("1019", batchCode)
                .put("1684", number)
                .put("1042", requestNo)
                .put("1046", optionCode)
                .put("1050", optionPriceType)
                .put("1800", branchNo);
        if (partialAllowed){
            request.put("1040", "0");
        }else {
            request.put("1040", advanceAmountField.getText().toString());
        }

        RequestPacket[] packets = new RequestPacket[]{new RequestPacket(request.toBytes())};
        submitRequest = new RequestBatch(packets);
        registRequestListener(submitRequest);
        sendRequest(submitRequest, true);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        super.handleResponse(request, response);

        // Any reply whose parsed result is not successful shows its error message, whatever
        // request it answers. Only a successful reply to submitRequest goes on to
        // handleRepurchaseResult.
        RequestPacket packet = ((ResponseWrapper) response).getPacket();
        if (RequestPacket.checkValid(packet, getActivity())) {
            ResponseData res = ResponseData.parse(packet.getBody());
            if (!res.isSuccess()) {
                showMessage(res.getErrorMessage());
                return;
            }
            if (request == submitRequest) {
                if (res.isSuccess()) {
                    handleRepurchaseResult(res);
                } else {
                    showMessage(res.getErrorMessage());
                }
            }
        }
    }

    private void handleRepurchaseResult(ResponseData res) {
        if (res.isSuccess()) {
            // The "1042" value of the first reply row is shown in the success message. The table
            // is then reloaded so the holding reflects the buy-back.
            String number = res.getValue(0, "1042");
            String msg = "赎回成功,委托编号为:" + number;
            showMessage(msg);
            refreshTable();
        } else {
            String errorMsg = res.getErrorMessage();
            showMessage(errorMsg);
        }
    }
}
