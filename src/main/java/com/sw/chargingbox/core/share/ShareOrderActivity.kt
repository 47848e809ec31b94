/*
 * Shows a paged list of share posts in a one-column grid with a header view, fed by
 * ShareViewModel.getPraisies. page and isLoadMore describe the request in flight: initData asks
 * for page 1, pull-to-refresh goes back to page 1 to replace the list, and load-more raises page
 * to append to it. The observer on getPraisiesResult uses isLoadMore to choose between replacing
 * and appending, and uses the result size to decide whether more pages remain.
 */
package com.sw.chargingbox.core.share

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.share.adapter.ShareOrderAdapter
import com.sw.chargingbox.core.share.bean.ShareBean
import com.sw.chargingbox.databinding.ActivityShareOrderBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.silas.toast.ToastUtil

//热门晒单界面
class ShareOrderActivity :BaseMvvmActivity<ActivityShareOrderBinding,ShareViewModel>(){

    private val shareOrderAdapter by lazy{ ShareOrderAdapter() }
    private var page=1
    private var tvShare:TextView? = null
    /**
     * True while the current request is a load-more; the observer reads it to append instead of
     * replace and to step page back on failure.
     */
    private var isLoadMore=false


    override fun getLayout()=R.layout.activity_share_order
    override fun initIntentData() {

    }

    override fun initResume(){
    }
    override fun initData(){
        viewModel.getPraisies(page)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text="热门晒单"
        binding.rvShareList.layoutManager=GridLayoutManager(this,1)
        binding.rvShareList.adapter=shareOrderAdapter
        val headView: View =View.inflate(this,R.layout.layout_share_head,null)
        shareOrderAdapter.addHeaderView(headView)
        tvShare=headView.findViewById(R.id.tv_share)

       // The header's share button only shows a toast.
       tvShare?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
              ToastUtil.show("无兑换记录")
            }
        })
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
               finish()
            }
        })
            shareOrderAdapter.loadMoreModule.setOnLoadMoreListener { //在此处请求加载更多数据的请求
                isLoadMore = true
                // page goes up before the request so that the observer can undo it with page-- if
                // the result comes back null.
                page++
                viewModel.getPraisies(page)

            }
       binding.refreshLayout.setOnRefreshListener {
           // Clearing isLoadMore makes the observer replace the list instead of appending to it.
           page=1
           isLoadMore=false
           viewModel.getPraisies(page)
       }

    }


    override fun initResponseListener() {
        super.initResponseListener()
            viewModel.getPraisiesResult.observe(this){
                // This runs for every result, null included, so a failed refresh also stops the
                // spinner.
                if(binding.refreshLayout.isRefreshing){
                    binding.refreshLayout.finishRefresh()
                }
                if(it!=null){
                    val size=it.list?.size
                    // A null or empty list leaves the adapter data unchanged; on a load-more it
                    // ends load-more.
                    if(size!=null &&size>0){
                        if(!isLoadMore){
                            shareOrderAdapter.setNewInstance(it.list as ArrayList<ShareBean>)
                        }else{
                            shareOrderAdapter.addData(it.list!!)
                        }
                        // 20 matches the pageSize that ShareViewModel sends, so a full page means
                        // more may follow: 20 items keeps load-more on, while 13 marks the end.
                        if (it.list!!.size == 20) {
                            shareOrderAdapter.loadMoreModule.loadMoreComplete()
                        } else {
                            shareOrderAdapter.loadMoreModule.loadMoreEnd()



                        }
                    } else if (isLoadMore) {
                        shareOrderAdapter.loadMoreModule.loadMoreEnd()
                    }
                } else if (isLoadMore) {
                    // A failed page is asked again when the footer is tapped.
                    page--
                    shareOrderAdapter.loadMoreModule.loadMoreFail()
                }
            }
    }



}
