/*
 * Fetches a list of ad position configs from a server, shows them in a list, and test-loads the ad
 * for each position, marking every row as loaded or failed. MyViewModel.loadData posts the fetched
 * list to adList, and the observer in initData copies it into allDataList, the master list, and
 * adapterDataList, the list on screen, then starts three load chains. Each loadAd call records its
 * result on the shared AdConfig, refreshes that row, advances the progress counter and then
 * schedules the position three places further on. The filter and search handlers rebuild
 * adapterDataList from allDataList, so they never change which ads get loaded.
 */
package com.obraren.tool.tooldebug.debug.activity

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.app.StringCodec
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.bucket.ToolBucket
import com.obraren.tool.network.ApiClient
import com.obraren.tool.network.ApiEndpoints
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.tooldebug.R
import com.obraren.tool.tooldebug.databinding.ActivityAdCheckListBinding
import com.obraren.tool.utils.StatusBarUtils
import com.obraren.tool.utils.ThreadHelper

class AdCheckListActivity : AbstractActivity<ActivityAdCheckListBinding>() {

    /**
     * loadState is 0 while pending, 1 after a successful load and -1 after a failure; convert
     * shows the loading icon for 0 and for any other unknown value. The same instances sit in both
     * lists, so a change to a row's state shows in either list.
     */
    data class AdConfig(
        val positionName: String,
        val positionId: String,
        val adType: Int,
        val positionType: Int,
        val isGroup: Int,
        var loadState: Int = 0,
        var errorMsg: String?
    )

    /**
     * The adapter holds this exact list object, so every filter clears and refills it in place
     * instead of assigning a new list.
     */
    internal val adapterDataList = ArrayList<AdConfig>()
    /**
     * loadAd indexes into this list, never the filtered one, so load order and progress ignore any
     * filter that is active.
     */
    private val allDataList = ArrayList<AdConfig>()

    internal lateinit var adapter: BaseQuickAdapter<AdConfig, BaseViewHolder>
    private lateinit var viewModel: MyViewModel

    /**
     * Counts finished loads, whether they succeeded or failed, and is reset to 0 for each newly
     * fetched list.
     */
    @Volatile
    internal var loadCount = 0

    override fun initData() {
        viewModel = vm(this, MyViewModel::class.java)
        viewModel.adList.observe(this) {
            // The failure path posts an empty list, so this branch offers a retry through
            // btnRefresh.
            if (it == null || it.size < 1) {
                binding.btnRefresh.visibility = View.VISIBLE
                binding.tvLoadState.text = StringCodec.decode("")
                return@observe
            }
            binding.flLoadingLayout.visibility = View.GONE
            loadCount = 0
            binding.tvProgress.text = "$loadCount/${adapterDataList.size}"
            // With 3 of 12 loads done this gives 3/12*100 = 25.
            binding.progressBar.progress = (loadCount*1.0f/adapterDataList.size * 100).toInt()

            adapterDataList.clear()
            adapterDataList.addAll(it)
            allDataList.clear()
            allDataList.addAll(it)
            adapter.notifyDataSetChanged()

            binding.tvProgress.text = "$loadCount/${adapterDataList.size}"

            // 三路并行加载，每个完成后接着加载其后第三个位置
            ThreadHelper.runInUiThread {
                // With 7 configs the chains run 0,3,6, then 1,4, then 2,5, and each chain stops
                // once its index reaches the list size.
                loadAd(0)
            }
            ThreadHelper.runInUiThread {
                loadAd(1)
            }
            ThreadHelper.runInUiThread {
                loadAd(2)
            }
        }
        viewModel.loadData()
    }

    /**
     * Builds one AdWorker for position i and attaches a listener that records the outcome, so at
     * most three workers are loading at once.
     */
    internal fun loadAd(i: Int) {
        if (i >= allDataList.size) {
            return
        }
        val adConfig = allDataList[i]
        val adWorkerParams = AdWorkerParams()
        // Every worker renders into the same banner container.
        adWorkerParams.bannerContainer = binding.adContainer
        val adWorker = AdWorker(this, SceneAdRequest(adConfig.positionId), adWorkerParams)
        adWorker.setAdListener(object : SimpleAdListener() {
            override fun onAdLoaded() {
                adConfig.loadState = 1
                updateProgress()
            }

            override fun onAdFailed(s: String) {
                adConfig.loadState = -1
                adConfig.errorMsg = s
                updateProgress()
            }

            // Both callbacks end here, so the worker is destroyed and the chain continues whether
            // the load succeeds or fails.
            fun updateProgress() {
                Log.e(StringCodec.decode(""), "$i${StringCodec.decode("")}")
                adWorker.destroy()

                // The row is found by identity because i is an index into allDataList and not into
                // the possibly filtered list on screen. For example, with the fail filter on, item
                // 5 may be row 0 or not shown at all, and a data class equals would also match any
                // other config with equal fields.
                val row = adapterDataList.indexOfFirst { it === adConfig }
                if (row >= 0) adapter.notifyItemChanged(row)

                loadCount++
                binding.tvProgress.text = "$loadCount/${allDataList.size}"
                // Progress is measured against the full list, even when the list on screen is
                // shorter.
                binding.progressBar.progress = (loadCount*1.0f/allDataList.size * 100).toInt()

                // The next load is posted instead of called directly, so it starts only after this
                // callback returns.
                ThreadHelper.runInUiThread {
                    loadAd(i + 3)
                }
            }
        })
        adWorker.load()
    }

    override fun initView() {
        StatusBarUtils.setDarkMode(this, false)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        adapter = object : BaseQuickAdapter<AdConfig, BaseViewHolder>(R.layout.tooldebug_ad_list_item, adapterDataList) {
            override fun convert(holder: BaseViewHolder, item: AdConfig) {

                val imgRes = when(item.loadState) {
                    0 -> {
                        R.drawable.tooldebug_loading
                    }
                    -1 -> {
                        R.drawable.tooldebug_load_fail
                    }
                    1 -> {
                        R.drawable.tooldebug_load_success
                    }
                    else -> {
                        R.drawable.tooldebug_loading
                    }
                }
                // The displayed number comes from the row's adapter position plus one, so after
                // filtering it follows the on-screen order, not the position in allDataList.
                holder.setText(R.id.tv_position_name, "#${holder.adapterPosition+1}:${item.positionName}-${item.positionId}")
                    .setText(R.id.tv_error_msg, item.errorMsg)
                    .setText(R.id.tv_other_msg, "${StringCodec.decode("")}${item.adType}${StringCodec.decode("")}${StringCodec.decode(if (item.positionType == 1) "" else "")}${StringCodec.decode("")}${StringCodec.decode(if (item.isGroup == 1) "" else "")}")
                    .setImageResource(R.id.iv_state, imgRes)
            }

        }
        binding.rvList.adapter = adapter

        // The fail filter takes a snapshot of the rows that are -1 when it is checked. Rows that
        // fail later appear only after the filter is chosen again, and any other checked id leaves
        // the list as it is.
        binding.rgFilter.setOnCheckedChangeListener{ _, checkedId ->
            if (checkedId == R.id.rb_all) {

                adapterDataList.clear()
                adapterDataList.addAll(allDataList)
                adapter.notifyDataSetChanged()

            } else if (checkedId == R.id.rb_fail) {

                adapterDataList.clear()
                val newList = ArrayList<AdConfig>()
                for (i in allDataList) {
                    if (i.loadState == -1) {
                        newList.add(i)
                    }
                }
                adapterDataList.addAll(newList)
                adapter.notifyDataSetChanged()
            }
        }

        // A reload that succeeds goes through the observer again, which resets the counter and
        // restarts the three chains on the new list.
        binding.btnRefresh.setOnClickListener {
            binding.btnRefresh.visibility = View.GONE
            binding.tvLoadState.text = StringCodec.decode("")
            viewModel.loadData()
        }

        binding.btnSearch.setOnClickListener {
            // The match is a case-sensitive substring test on the name or the id, run against the
            // full list, so it ignores the radio filter. Blank input only shows a toast.
            val inputText = binding.etSearch.text.trim()
            if (inputText.isNotEmpty()) {
                val newList = ArrayList<AdConfig>()
                for (i in allDataList) {
                    if (i.positionName.contains(inputText) || i.positionId.contains(inputText)) {
                        newList.add(i)
                    }
                }
                adapterDataList.clear()
                adapterDataList.addAll(newList)
                adapter.notifyDataSetChanged()
            } else{
                ToastUtils.showShort(StringCodec.decode(""))
            }

        }
    }

    override fun getBinding(layoutInflater: LayoutInflater): ActivityAdCheckListBinding {
        return ActivityAdCheckListBinding.inflate(layoutInflater)
    }

    class MyViewModel : AbstractViewModel() {

        val adList = MutableLiveData<List<AdConfig>>()
        /**
         * Both URLs are built once, when the view model is created, from the configured base URL.
         */
        private val testUrl = StringCodec.decode("") + ToolBucket.getConfig().baseUrl
        private val releaseUrl = StringCodec.decode("") + ToolBucket.getConfig().baseUrl
        fun loadData() {
            // A successful call with a null result posts nothing, so the screen keeps showing its
            // loading state.
            val url = if (ApiEndpoints.isTest()) {
                testUrl
            } else {
                releaseUrl
            }
            ApiClient.get(url).execute(object : IResponse<List<AdConfig>> {
                override fun onSuccess(result: List<AdConfig>?) {
                    if (result != null) {
                        adList.postValue(result)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // postValue hands the value to the main-thread observer from whatever thread
                    // this callback runs on.
                    adList.postValue(ArrayList())
                    ToastUtils.showShort(msg)
                }
            })
        }
    }
}
