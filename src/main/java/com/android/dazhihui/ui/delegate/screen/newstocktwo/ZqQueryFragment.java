/*
 * Shows the logged-in user's new-share subscription and lottery records as a list, with a tip
 * above it giving the total amount to prepare. Each time the fragment becomes visible, loadData
 * sends one query and keeps it in pendingRequest. handleResponse matches the reply by identity,
 * turns each row into a StockInfo and sums the pay amount of the rows that won. It then sorts the
 * rows with subscribeDateComparator and hands them to ZqAdapter. ZqAdapter builds each row's text
 * from that record's state value, 0, 1 or 2. The three buttons open other screens.
 */
package com.android.dazhihui.ui.delegate.screen.newstocktwo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.net.request.Request;
import com.android.dazhihui.net.request.RequestBatch;
import com.android.dazhihui.net.request.Response;
import com.android.dazhihui.net.request.ResponseWrapper;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.StringUtils;
import com.android.dazhihui.ui.delegate.bean.StockInfo;
import com.android.dazhihui.ui.delegate.model.RequestPacket;
import com.android.dazhihui.ui.delegate.model.ResponseData;
import com.android.dazhihui.ui.delegate.model.TradeConfig;
import com.android.dazhihui.ui.delegate.screen.DelegateBaseFragment;
import com.android.dazhihui.ui.delegate.screen.bank.TransferMenuNew;
import com.app.resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 中签查询
 */
public class ZqQueryFragment extends DelegateBaseFragment implements View.OnClickListener{


    private ListView listView;
    private TextView tipText;
    private Button yzButton;

    private ZqAdapter adapter;
    private RequestBatch pendingRequest = null;

    private Button phButton;
    private Button zqButton;


    /**
     * Orders records by subscribe date, handing the arguments to StringUtils.compare as (date2,
     * date1), so the order is the reverse of that method's order. A record that is null or has a
     * null date as the first argument always gives -1, so it sorts ahead of the record it is
     * compared with.
     */
    public static final Comparator<StockInfo> subscribeDateComparator = new Comparator<StockInfo>() {

        @Override
        public int compare(StockInfo object1, StockInfo object2) {
            return compareStocks(object1, object2);
        }

        public int compareStocks(StockInfo object1, StockInfo object2) {

            if (object1 == null || object1.getSubscribeDate() == null)
                return -1;
            if (object2 == null || object2.getSubscribeDate() == null)
                return 1;

            String date1 = object1.getSubscribeDate();
            String date2 = object2.getSubscribeDate();
            return StringUtils.compare(date2, date1).intValue();

        }

    };

    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zqquery, null);
        initViews();
        bindListeners();
        setupAdapter();
        return rootView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }

    private void initViews() {
        listView = (ListView)rootView.findViewById(R.id.zqList);
        tipText = (TextView)rootView.findViewById(R.id.zqTip);

        yzButton = (Button)rootView.findViewById(R.id.btn_yz);

        phButton = (Button) rootView.findViewById(R.id.btn_ph);
        zqButton = (Button) rootView.findViewById(R.id.btn_zq);

    }

    private void bindListeners() {
        yzButton.setOnClickListener(this);

        phButton.setOnClickListener(this);
        zqButton.setOnClickListener(this);
    }

    private void setupAdapter() {
        adapter = new ZqAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Nothing is sent when not logged in, so the list keeps its previous items. The request code
     * is "18418" for accountType 1 and "18416" otherwise. Field "1552" is set to "0" or "1" only
     * for accountType 0 or 1, so any other type sends the request without it.
     */
    public void loadData() {
        if (TradeConfig.isLoggedIn()) {

            ResponseData request = TradeConfig.newRequest(TradeConfig.accountType == 1 ? "18418" : "18416");
            if(TradeConfig.accountType == 0){
                request.put("1552", "0");
            }else if(TradeConfig.accountType == 1){
                request.put("1552", "1");
            }

            RequestPacket[] packets = new RequestPacket[] {
                    new RequestPacket(request.toBytes())
            };
            // The batch is kept so handleResponse can tell this reply apart from other requests by
            // reference.
            pendingRequest = new RequestBatch(packets);
            registRequestListener(pendingRequest);
            sendRequest(pendingRequest, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id ==  R.id.btn_yz){
            startScreen(TransferMenuNew.class);
            // Records the tap as event 1353 in addition to opening the transfer screen.
            StringUtils.trackEvent("", 1353);
        }else if(id ==  R.id.btn_ph){
            startScreen(NewStockPhcx.class);
        }else if(id ==  R.id.btn_zq){

            startScreen(NewStockZqcx.class);
        }
    }

    @Override
    public void handleResponse(Request request, Response response) {
        super.handleResponse(request, response);
        // A null response is dropped before parsing, so the list and tip keep their current state.
        if (response == null) return;
        ResponseData res = ResponseData.parse(((ResponseWrapper)response).getPacket().getBody());
        if (request == pendingRequest){
            if (res.isSuccess()) {
                int count = res.getCount();
                List<StockInfo> list = new ArrayList<StockInfo>();
                double totalLotteries = 0;
                for (int i = 0; i < count; i++) {

                    StockInfo info = new StockInfo();
                    info.setCode(StringUtils.normalize(res.getValue(i, "1036")));
                    info.setName(StringUtils.normalize(res.getValue(i, "1037")));
                    info.setSubscribeDate(StringUtils.normalize(res.getValue(i, "1285")));
                    info.setPrice(StringUtils.normalize(res.getValue(i, "1116")));
                    // The subscribe count and lottery count are passed through NumberFormatter
                    // before being stored as text. The other fields are stored as normalized
                    // strings.
                    info.setSubscribeCount(NumberFormatter.format(StringUtils.normalize(res.getValue(i, "1047")))+ "");
                    info.setAllotDate(StringUtils.normalize(res.getValue(i, "1056")));
                    info.setAllotStart(StringUtils.normalize(res.getValue(i, "1057")));
                    info.setAllotCount(StringUtils.normalize(res.getValue(i, "1058")));
                    info.setLotteryDate(StringUtils.normalize(res.getValue(i, "1279")));
                    info.setLotteryCount(NumberFormatter.format(StringUtils.normalize(res.getValue(i, "1060")))+ "");
                    info.setPayAmount(StringUtils.normalize(res.getValue(i, "6134")));
                    info.setState(StringUtils.normalize(res.getValue(i, "1078")));
                    info.setField6196(StringUtils.normalize(res.getValue(i, "6196")));
                    info.setField6197(StringUtils.normalize(res.getValue(i, "6197")));
                    list.add(info);


                    // Only rows whose raw "1060" value is above zero add their "6134" amount. For
                    // example, rows (500, 5000) and (0, 3000) give a total of 5000.
                    if(StringUtils.toFloat(res.getValue(i, "1060"))>0){
                        totalLotteries  +=StringUtils.toDouble(res.getValue(i, "6134"));
                    }


                }
                // A total of 0 also covers a reply with no rows. In that case the transfer button
                // is hidden, since there is nothing to fund.
                if(totalLotteries == 0){//数额为0
                    tipText.setText("今日无中签新股，不需要预留可用资金");
                    yzButton.setVisibility(View.GONE);
                }else{
                    // The total shows two decimals, so 15000.5 displays as "15000.50元".
                    tipText.setText("今天有新股中签了！请在16:00前准备可用资金" + String.format("%.2f", totalLotteries) + "元。");
                    yzButton.setVisibility(View.VISIBLE);
                }
                // Sorting happens after the total is summed, so the order does not affect the tip.
                Collections.sort(list,subscribeDateComparator);
                adapter.setItems(list);
            }else {
                showMessage(res.getErrorMessage());
            }
        }
    }

    /**
     * Only an 8-character string is reshaped, keeping characters 5–6 and 7–8. For example,
     * "12345678" becomes "56-78". Any other length, and null, is returned unchanged.
     */
    private String formatDate(String str) {
        if (str != null && str.length() == 8) {
            return str.substring(4, 6) + "-" + str.substring(6, 8);
        }
        return str;
    }

    /**
     * Holds a row's views in its tag, so a recycled row skips findViewById.
     */
    static class ViewHolder{
        public TextView nameView;
        public TextView codeView;
        public TextView priceView;
        public TextView subscribeView;
        public TextView subscribeResultLabel;
        public TextView subscribeResultView;
        public TextView lotteryLabel;
        public TextView lotteryResultView;
    }
    class ZqAdapter extends BaseAdapter {
        private List<StockInfo> items = new ArrayList<StockInfo>();

        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The adapter keeps the given list itself rather than a copy, then redraws.
         */
        public void setItems(List<StockInfo> newItems) {
            this.items = newItems;
            notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            if (convertView == null) {
                // New rows are inflated only when the list offers no recycled view. Otherwise the
                // ViewHolder stored in the tag is reused.
                convertView = getLayoutInflater(null).inflate(R.layout.xgzq_item, null);
                viewHolder = new ViewHolder();

                viewHolder.nameView = (TextView) convertView.findViewById(R.id.stockName);
                viewHolder.codeView = (TextView) convertView.findViewById(R.id.stockCode);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.stockPrice);

                viewHolder.subscribeView= (TextView) convertView.findViewById(R.id.tv_xgsg);
                viewHolder.subscribeResultLabel = (TextView) convertView.findViewById(R.id.tv_xgph);
                viewHolder.subscribeResultView = (TextView) convertView.findViewById(R.id.tv_xgph_content);
                viewHolder.lotteryLabel = (TextView) convertView.findViewById(R.id.tv_xgzq);
                viewHolder.lotteryResultView = (TextView) convertView.findViewById(R.id.tv_xgzq_content);

                convertView.setTag(viewHolder);
            }
            else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The bounds check guards a position past the current list, for example during a
            // redraw right after setItems. In that case the view is returned as it was.
            if(items != null && items.size() > position){
                StockInfo stock = items.get(position);

                String subscribeTitle = "申购 (" + formatDate(stock.getSubscribeDate()) + ") : 已成功申购" + stock.getSubscribeCount() + "股";
                viewHolder.subscribeView.setText(subscribeTitle);
                viewHolder.subscribeView.setTextColor(0xFF4691EE);
                String orderResultNotGot = "预计在 (" + formatDate(stock.getAllotDate()) + ") 公布配号";

                String orderResulGot = "配号 (" + formatDate(stock.getAllotDate()) + ") : " +
                        "起始配号 : " + stock.getAllotStart()  + "，" +
                        "配号数量 : " + stock.getAllotCount();

                String lotteryResultNotGot = "预计在 (" + formatDate(stock.getLotteryDate()) + ") 可查到券商处返回中签结果";
                String lotteryResultPrefix = "中签 (" + formatDate(stock.getLotteryDate()) + ") : ";
                String lotteryResul = "恭喜您中签啦！\n"+formatDate(stock.getLotteryDate()) + "日16:00前尽快确认好该股的应缴款: "
                        + stock.getPayAmount() +"元。如已扣款，请忽略。";
                String notLotteryResul = "中签 (" + formatDate(stock.getLotteryDate()) + ") : 未中签！";

                viewHolder.nameView.setText(stock.getName());
                viewHolder.codeView.setText(stock.getCode());
                viewHolder.priceView.setText(stock.getPrice());

                // With no state, or one outside 0..2, the row shows only name, code and price.
                viewHolder.subscribeResultLabel.setText("");
                // Resetting both labels and hiding the result view clears whatever a recycled
                // convertView showed for an earlier row. Without this, an early return would leave
                // stale text.
                viewHolder.lotteryLabel.setText("");
                viewHolder.lotteryResultView.setVisibility(View.GONE);
                if(TextUtils.isEmpty(stock.getState())){
                    return convertView;
                }
                int zqState = Integer.valueOf(stock.getState());
                // State 0 shows both the allotment and the lottery as still pending. State 1 shows
                // the allotment numbers but keeps the lottery pending.
                if( zqState == 0){
                    viewHolder.subscribeResultLabel.setText(orderResultNotGot);
                    viewHolder.subscribeResultLabel.setTextColor(0xFF333333);
                    viewHolder.lotteryLabel.setText(lotteryResultNotGot);
                    viewHolder.lotteryLabel.setTextColor(0xFF333333);

                    viewHolder.lotteryResultView.setVisibility(View.GONE);
                }else if( zqState == 1){

                    viewHolder.subscribeResultLabel.setText(orderResulGot);
                    viewHolder.subscribeResultLabel.setTextColor(0xFF4691EE);
                    viewHolder.lotteryLabel.setText(lotteryResultNotGot);
                    viewHolder.lotteryLabel.setTextColor(0xFF333333);

                    viewHolder.lotteryResultView.setVisibility(View.GONE);

                }else if(zqState == 2){
                    //已经分配配号
                    viewHolder.subscribeResultLabel.setText(orderResulGot);
                    viewHolder.subscribeResultLabel.setTextColor(0xFF4691EE);

                    if(!TextUtils.isEmpty(stock.getLotteryCount()) && StringUtils.toFloat(stock.getLotteryCount())>0){
                        viewHolder.lotteryLabel.setText(lotteryResultPrefix);
                        viewHolder.lotteryLabel.setTextColor(getResources().getColor(R.color.red));

                        viewHolder.lotteryResultView.setText(lotteryResul);
                        viewHolder.lotteryResultView.setTextColor(getResources().getColor(R.color.red));
                        viewHolder.lotteryResultView.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.lotteryLabel.setText(notLotteryResul);
                        viewHolder.lotteryLabel.setTextColor(0xFF4691EE);
                        viewHolder.lotteryResultView.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

    }
}
