/*
 * An activity reached through the router path shown, which inflates the algorithm page layout and
 * closes itself when the back image is tapped.
 */
package com.sy.yueqianai.ui

import android.os.Bundle
import android.view.ViewGroup
import com.ai.common.ui.utils.CtlActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.sy.yueqianai.databinding.AlgorithmPageBinding
import com.sy.yueqianai.view.click

@Route(path = "/module_pure/algro_page")
class AlgroPageAcivity : CtlActivity() {

    private lateinit var binding: AlgorithmPageBinding


    private fun initView(){
        binding.backImage.click {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating against the decor view without attaching it resolves layout params;
        // setContentView then attaches the root.
        binding = AlgorithmPageBinding.inflate(layoutInflater, window.decorView as ViewGroup, false)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {

    }
}
