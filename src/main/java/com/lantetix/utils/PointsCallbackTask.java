package com.lantetix.utils;

/**
 * Reads manager.listener when it runs, not when it is posted, so a setListener call in between
 * takes effect. Any type other than 6 or 7 does nothing.
 */
final class PointsCallbackTask implements Runnable
{
	private PointsManager manager;
	private int type;
	private boolean success;
	private  String message;
	private long amount;
	PointsCallbackTask(PointsManager manager,int type,boolean success,String message,long amount){
		this.manager=manager;
		this.type=type;
		this.success=success;
		this.message=message;
		this.amount=amount;
	}
	@Override
	public final void run()
	{
		// 7: 消费积分, 6: 查询积分
		if(type == 7)
			manager.listener.RGSpendCallback(success, message);
		else if(type == 6)
			manager.listener.RGQueryCallback(success, amount, message);
		
	}
}
