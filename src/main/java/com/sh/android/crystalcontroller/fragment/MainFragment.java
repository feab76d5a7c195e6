/*
 * Fetches a list of example questions from the server and shows them as a prompt when the view is
 * created. doOnCreateView binds the text view and then starts the request. The success callback
 * parses the response body into QuestionBean items and writes one name per line under a heading.
 * Both callbacks dismiss the loading dialog that getAllQuestionData opened, and a failure shows a
 * short toast. onDestroyView clears the text.
 */
package com.sh.android.crystalcontroller.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.beans.request.QuestionReq;
import com.sh.android.crystalcontroller.beans.response.QuestionBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class MainFragment extends BaseFragment {
    private View view;
    private TextView question_text;

    public MainFragment (){
        super(R.layout.fragment_main);
    }

    @Override
        protected void doOnCreateView(Bundle savedInstanceState) {
        question_text= (TextView)findView(R.id.question_text);
        // The request starts only after question_text is bound, because the success callback
        // writes into it.
        getAllQuestionData();
        }


    /**
     * 查询所有问题
     */
    private void getAllQuestionData() {
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.getAllQuestionData(getActivity().getApplication(),
                new QuestionReq(7),
                new ShVolley.IVolleyRequestlistener() {
                        @Override
                        public void okDate(Object date) {
                            dismissDefaultDialog();
                            // The body is turned into a string and parsed as a JSON array; each
                            // element becomes one QuestionBean.
                            List<QuestionBean> data= JSON.parseArray(((ShBaseBean)date).getBody().toString(),QuestionBean.class);
                            Log.i("well",((ShBaseBean)date).getBody().toString());
                            // On a null or empty list the text view keeps whatever the layout gave
                            // it.
                            if(data!=null&&data.size()>0){
                                StringBuilder sb=new StringBuilder("你可以这样问我:\r\n");
                                for(QuestionBean questionBean:data){
                                    sb.append(questionBean.getQuestionsName()+"\r\n");
                                }
                                question_text.setText(sb.toString());

                            }

                        }

                        @Override
                        public void errDate(int errCode, String errMessage) {
                            dismissDefaultDialog();
                            T.showShort(context,"网络数据获取失败。");
                        }
                    });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the prompt text when the view is torn down.
        question_text.setText("");
    }
}
