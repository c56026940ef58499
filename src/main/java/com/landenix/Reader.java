/*
 * Wraps a card reader's native library in a Java object. Each public method calls one native mw*
 * function with the stored devHandle and turns a negative status into an Exception; the message
 * carries the code and the text from getErrDescription. On success a method returns either that
 * status or a result field. No Java method here assigns the result fields (strAtr, strCardUid,
 * strData4442, iCounter153 and the like) except the public 4442/4428 setters, so callers get
 * whatever the native side last left there, starting at an empty string or zero. openReader sets
 * devHandle, and every later call passes it along; several methods share one result field, so a
 * later call replaces an earlier result.
 */
package com.landenix;

public class Reader {
	/**
	 * Status codes the native calls return: 0 for success and a distinct negative value for each
	 * failure, from -1 down to -62. Every wrapper below throws on any negative status. These
	 * constants are useful for matching the code embedded in an exception message, or the value
	 * from closeReader, which does not throw.
	 */
	public final static int MWERROR_OK = 0; // 读写器操作正确
	public final static int MWERROR_INIT = -1; // 读写器初始化错误
	public final static int MWERROR_CLOSE = -2; // 读写器关闭错误
	public final static int MWERROR_NOT_INIT = -3; // 读写器未初始化
	public final static int MWERROR_NOTEXIST = -4; // 没有读写器
	public final static int MWERROR_PORT_COMMUNICATE = -5; // 通讯错误
	public final static int MWERROR_NORESPONSE = -6; // 读写器无响应
	public final static int MWERROR_SET_PORT = -7; // 设置端口错误
	public final static int MWERROR_PARAM = -8; // 参数错误
	public final static int MWERROR_PARAM_MODE = -9; // 模式错误
	public final static int MWERROR_PARAM_BAUD = -10; // 波特率参数错误
	public final static int MWERROR_PARAM_HANDLE = -11; // 句柄错误
	public final static int MWERROR_PARAM_LENGTH = -12; // 长度错误
	public final static int MWERROR_ED = -13; // 加密错误
	public final static int MWERROR_KEYTYPE = -14; // 键类型错误
	public final static int MWERROR_PARAM_SLOT = -15; // 卡座选择错误
	public final static int MWERROR_PARAM_CARDTYPE = -16; // 卡类型错误
	public final static int MWERROR_OPEN_MODE = -17; // 开卡方式错误
	public final static int MWERROR_BLOCK_OVERFLOW = -18; // 块号溢出
	public final static int MWERROR_SECTOR_OVERFLOW = -19; // 扇区溢出
	public final static int MWERROR_VALUE_FORMAT = -20; // 值不符合格式
	public final static int MWERROR_ADDRESS_OVERFLOW = -21; // 地址溢出
	public final static int MWERROR_PARAM_OVERFLOW = -22; // 参数溢出
	public final static int MWERROR_NOT_SUPPORT = -23; // 不支持的命令
	public final static int MWERROR_SC_RESET = -24; // 复位卡错误

	public final static int MWERROR_SC_APDU = -25; // 执行APDU命令错误
	public final static int MWERROR_NOCARD = -26; // 没有卡
	public final static int MWERROR_NOPOWER = -27; // 卡座未上电
	public final static int MWERROR_NOTAG = -28; // 卡被移走
	public final static int MWERROR_AUTH = -29; // 验证错误
	public final static int MWERROR_NOT_AUTH = -30; // 未验证
	public final static int MWERROR_VALUE_OVERFLOW = -31; // 值操作溢出
	public final static int MWERROR_RESTORE = -32; // 调块错误
	public final static int MWERROR_TRANSFER = -33; // 转存错误
	public final static int MWERROR_READ = -34; // 读块错误
	public final static int MWERROR_WRITE = -35; // 写块错误
	public final static int MWERROR_INCREMENT = -36; // 增值块错误
	public final static int MWERROR_DECREMENT = -37; // 减值块错误
	public final static int MWERROR_LOADKEY = -38; // 装入密码块错误
	public final static int MWERROR_ANTICOLL = -39; // 防冲撞错误
	public final static int MWERROR_SELECT = -40; // 选定错误
	public final static int MWERROR_MEMCOUNT_ZERO = -41; // 没有可操作的存储器
	public final static int MWERROR_MEM_VERIFY = -42; // 验证错误
	public final static int MWERROR_MEM_READ = -43; // 读块错误
	public final static int MWERROR_MEM_WRITE = -44; // 写块错误
	public final static int MWERROR_MEM_ADDR = -45; // 地址溢出
	public final static int MWERROR_FONT_NOTSUPPORT = -46; // 不支持该字型
	public final static int MWERROR_LOCALE_NOTSUPPORT = -47; // 不支持该语种
	public final static int MWERROR_FONT_OVERFLOW = -48; // 显示内容超出显示范围
	public final static int MWERROR_PINPAD_CC = -49;
	public final static int MWERROR_PINPAD_TO = -50;
	public final static int MWERROR_PINPAD_STAT = -51; // 密码键盘输入错误
	public final static int MWERROR_PINPAD_GOING = -52; // 密码键盘正在等待输入
	public final static int MWERROR_WRITE_EEPROM = -53; // 写读写器内部参数错误
	public final static int MWERROR_UNKNOWN = -54; // 未知错误
	public final static int MWERROR_DATAFORMAT = -55; // 数据格式错误
	public final static int MWERROR_TIMEOUT = -56; // 操作超时
	public final static int MWERROR_MIFARE_VALUE = -57; // M1卡块值格式错误
	public final static int MWERROR_NO_KEY = -58; // 密钥索引无效
	public final static int MWERROR_MAGCARD_DATA = -59; // 磁卡数据错误
	public final static int MWERROR_PROTOCOL = -60; // 协议错误
	public final static int MWERROR_VERSION = -61; // 版本错误
	public final static int MWERROR_FIELD = -62; // 场未打开

	/**
	 * Opens the device named by strPort with strParas, which a constructor or the two-argument
	 * overload set. devHandle is assigned before the check, so after a failure it holds the
	 * negative status; that value is narrowed to int for getErrDescription and thrown. On success
	 * the handle comes back narrowed to int, while getDevHandle returns the full long that later
	 * calls use.
	 */
	public int openReader()throws Exception {
		devHandle = mwDevOpen(strPort, strParas);
		if (devHandle < 0) {			
			throw new Exception("(openReader)错误代码="+devHandle+",错误描述:" + this.getErrDescription((int)devHandle, 0));
		}
		return (int) devHandle;
	}

	/**
	 * Stores port and paras before delegating, so a later no-argument openReader reopens the same
	 * device. The fields keep the new values even when the open fails.
	 */
	public int openReader(String port,String paras)throws Exception {
		this.strPort=port;
		this.strParas=paras;
		return openReader();
	}
	
	/**
	 * Returns the native status as is: unlike the other wrappers it neither checks the status nor
	 * throws. devHandle is left holding the closed handle.
	 */
	public int closeReader() {
		return this.mwDevClose(devHandle);
	}

	/**
	 * Most wrappers follow this pattern. st starts at -1 and the native call runs inside try, so
	 * any Exception it throws is rethrown with the method name prefixed; a null message appears as
	 * "null". Errors are not caught and pass through unchanged. A negative st becomes an Exception
	 * carrying the code and its description. The returned version is strHardwardVer, which no Java
	 * method here writes, so it stays empty unless the native call fills it.
	 */
	public String getHardwareVer() throws Exception {
		int st = -1;
		try{
			st=this.mwDevGetHardwareVer(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(getHardwareVer)"+e.getMessage());				
		}		
		if (st < 0) {			
			throw new Exception("(getHardwareVer)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  strHardwardVer;
	}


	/**
	 * Same flow as getHardwareVer. The status only decides whether to throw, and the text returned
	 * is strSerialNumber.
	 */
	public String getSerialNumber() throws Exception {
		int st = -1;
		try{
			st=this.mwDevGetSerialNumber(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(getSerialNumber)"+e.getMessage());				
		}		
		if (st < 0) {			
			throw new Exception("(getSerialNumber)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  strSerialNumber;
	}

	/**
	 * Same flow again, returning strRemark after the status check.
	 */
	public String getRemark() throws Exception {
		int st = -1;
		try{
			st=this.mwDevGetRemark(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(getRemark)"+e.getMessage());				
		}		
		if (st < 0) {			
			throw new Exception("(getRemark)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  strRemark;
	}
	/**
	 * There is no try around the native call here, so an Exception from mwDevBeep propagates
	 * without the method prefix. Any status of zero or more is returned unchanged.
	 */
	public int beep(int beepTimes, int interval, int time) throws Exception{
		int st=this.mwDevBeep(devHandle,beepTimes, interval, time);
		if(st<0){
			throw new Exception("(beep)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;				
	}
	
	/**
	 * Passes the four LED arguments straight through without checking them locally; only the sign
	 * of the returned status is tested.
	 */
	public int led(int led1, int led2, int led3, int led4)throws Exception{
		int st=this.mwDevLed(devHandle,led1,led2,led3,led4);
		if(st<0){
			throw new Exception("(led)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}

	/**
	 * Offset and length go to the device as long values. The status only gates the exception: the
	 * text returned is strConfigData, which also stays readable afterwards through
	 * getStrConfigData.
	 */
	public String readConfig(long offset, long length)throws Exception{
		int st=-1;
		try{
			st=this.mwDevReadConfig(devHandle,offset,length);
		}catch (Exception e) {			
		   throw new Exception("(readConfig)"+e.getMessage());				
		}		
		if(st<0){
			throw new Exception("readConfig)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrConfigData();		
	}
	/**
	 * data is sent without any local check on its length or content; the non-negative native
	 * status is returned.
	 */
	public int writeConfig(long offset,String data)throws Exception{
		int st=-1;
		try{
			st=this.mwDevWriteConfig(devHandle,offset,data);
		}catch (Exception e) {			
		   throw new Exception("(writeConfig)"+e.getMessage());				
		}		
		if(st<0){
			throw new Exception("writeConfig)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	
	/**
	 * The baud value reaches the device unchanged. A negative status is thrown, and any other
	 * status is returned as is.
	 */
	public int setBaud(int baud)throws Exception{
		int st=-1;
		try{
			st=this.mwDevSetBaud(devHandle,baud);
		}catch (Exception e) {			
		   throw new Exception("(setBaud)"+e.getMessage());				
		}		 
		if(st<0){
			throw new Exception("setBaud)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	/**
	 * The mode goes to the device unchanged; returns the non-negative status.
	 */
	public int setTransferMode(int mode)throws Exception{
		int st=-1;
		try{
			st=this.mwDevSetTransferMode(devHandle, mode);
		}catch (Exception e) {			
		   throw new Exception("(setTransferMode)"+e.getMessage());				
		}			
		if(st<0){
			throw new Exception("setTransferMode)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	
	/**
	 * Same wrapper shape as setTransferMode, forwarding mode to mwDevRFControl.
	 */
	public int controlRF(int mode)throws Exception{
		int st=-1;
		try{
			st=this.mwDevRFControl(devHandle, mode);
		}catch (Exception e) {			
		   throw new Exception("(controlRF)"+e.getMessage());				
		}		 
		if(st<0){
			throw new Exception("controlRF)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	/**
	 * The status code only gates the exception. The value returned is iCardStatus, which callers
	 * can read again later through getiCardStatus without another device call.
	 */
	public int getCardStatus(int slot)throws Exception{
		int st=-1;
		try{
			st=this.mwGetCardStatus(devHandle, slot);
		}catch (Exception e) {			
		   throw new Exception("(controlRF)"+e.getMessage());				
		}		 
		if(st<0){
			throw new Exception("controlRF)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getiCardStatus();		
	}
	
	

	/**
	 * mode and paras go to mwDevConfigBLE unchanged; returns the non-negative status.
	 */
	public int configBLE(int mode,String paras)throws Exception{
		int st=-1;
		try{
			st=this.mwDevConfigBLE(devHandle, mode, paras);
		}catch (Exception e) {			
		   throw new Exception("(configBLE)"+e.getMessage());				
		}		
		if(st<0){
			throw new Exception("configBLE)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	
	/**
	 * Returns strAtr rather than st. rats returns the same field, so getStrAtr reports whichever
	 * of the two ran last.
	 */
	public String smartCardReset(int slotNumber,int opFlag)throws Exception{
		int st=-1;
		try{
			st=this.mwSmartCardResetHex(devHandle, slotNumber, opFlag);
		}catch (Exception e) {			
		   throw new Exception("(smartCardReset)"+e.getMessage());				
		}		
		if(st<0){
			throw new Exception("smartCardReset)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrAtr();		
	}
	/**
	 * No try here: an Exception from mwSmartCardPowerDown propagates without the method prefix.
	 */
	public int smartCardPowerDown(int slotNumber)throws Exception{
		int st=this.mwSmartCardPowerDown(devHandle, slotNumber);
		if(st<0){
			throw new Exception("(smartCardPowerDown)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	public String smartCardCommand(int slotNumber, String strSrc)throws Exception{
		int st=-1;
		// Strips every run of spaces but leaves tabs and other whitespace in place, so "00 84  00"
		// becomes "008400". A null strSrc throws NullPointerException here, before the try.
		strSrc=strSrc.replaceAll(" +", "");
		try{
			// The route depends on iCardType, the field request returns; this method does not
			// refresh it. With 0x0C the text goes through mwFelicaCardCommandHEX, and with any
			// other value, including the initial 0, through mwSmartCardCommandHEX. Both routes use
			// the same slot and text.
			if(this.getiCardType()==0x0C){
				st=this.mwFelicaCardCommandHEX(devHandle, slotNumber, strSrc);
			}else{
				st=this.mwSmartCardCommandHEX(devHandle, slotNumber, strSrc);
			}
		}catch (Exception e) {			
		   throw new Exception("(smartCardCommand)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("(smartCardCommand)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		// Both routes return the response through strApduResult, so a caller sees the same field
		// whichever native command ran.
		return getStrApduResult();			
	}
	/**
	 * Returns strCardUid, the same field anticoll returns, so a later anticoll replaces what this
	 * call reported. The exception text labels the call "openMode".
	 */
	public String openCard(int openMode)throws Exception{
		int st=-1;
		try{
			st=this.mwOpenCard(devHandle, openMode);
		}catch (Exception e) {			
		   throw new Exception("(openMode)"+e.getMessage());				
		}	
		if(st<0){
			throw new Exception("(openMode)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrCardUid();		
	}
	
	/**
	 * Returns the non-negative native status; no result field is involved.
	 */
	public int halt()throws Exception{
		int st=-1;
		try{
			st=this.mwHalt(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(halt)"+e.getMessage());				
		}	
		if(st<0){
			throw new Exception("(halt)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	/**
	 * Returns iCardType rather than st. smartCardCommand checks this same field for 0x0C to pick
	 * its native command, so the value seen here is the one that routing uses until another call
	 * changes it.
	 */
	public int request(int openMode)throws Exception{
		int st=-1;
		try{
			st=this.mwRequest(devHandle, openMode);
		}catch (Exception e) {			
		   throw new Exception("(request)"+e.getMessage());				
		}	
		if(st<0){
			throw new Exception("(request)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getiCardType();			
	}
	/**
	 * Returns strCardUid, shared with openCard.
	 */
	public String anticoll()throws Exception{
		int st=-1;
		try{
			st=this.mwAnticoll(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(anticoll)"+e.getMessage());				
		}	
		if(st<0){
			throw new Exception("(anticoll)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrCardUid();		
	}
	
	/**
	 * uid is passed as the caller's string with no local formatting. The result is iCardSak, not
	 * the status.
	 */
	public int select(String uid)throws Exception{
		int st=-1;
		try{
			st=this.mwSelect(devHandle, uid);
		}catch (Exception e) {			
		   throw new Exception("(select)"+e.getMessage());				
		}
		 
		if(st<0){
			throw new Exception("(select)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getiCardSak();		
	}
	
	/**
	 * Returns strAtr, the field smartCardReset also fills for callers.
	 */
	public String rats()throws Exception{
		int st=-1;
		try{
			st=this.mwRats(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(rats)"+e.getMessage());				
		}
		 
		if(st<0){
			throw new Exception("(rats)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrAtr();			     		
	}
	
	/**
	 * No try around the native call, so an Exception from mwMifareAuth is not prefixed. The key
	 * string is forwarded untouched.
	 */
	public int mifareAuth(int mode,int sectorNo, String key)throws Exception{
		int st;
		st = this.mwMifareAuth(devHandle,mode, sectorNo, key);
		if(st<0){
			throw new Exception("(mifareAuth)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			     		
	}
	
	/**
	 * Unlike every other wrapper, this native call takes no devHandle. The exception text holds
	 * only the description, not the numeric code, and a non-negative result is returned unchanged.
	 */
	public int mifareBlockAbs(int sectorNo)throws Exception{
		int st=this.mwMifareBlockAbs(sectorNo);
		if(st<0){
			throw new Exception("(mifareBlockAbs)"+this.getErrDescription(st, 0));
		}
		return st;						     		
	}
	
	/**
	 * The status only gates the exception; the block contents come back through strBlockData.
	 */
	public String mifareRead(int blockNo)throws Exception{
		int st=-1;
		try{
			st=this.mwMifareRead(devHandle, blockNo);
		}catch (Exception e) {			
		   throw new Exception("(mifareRead)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("(mifareRead)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrBlockData();	     		
	}
	
	/**
	 * No try here; a non-negative status is returned unchanged.
	 */
	public int mifareWrite(int blockNo,String data)throws Exception{
		int st=-1;
		st=this.mwMifareWrite(devHandle, blockNo, data);		
		if(st<0){
			throw new Exception("(mwMifareWrite)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;						     		
	}
	
	/**
	 * initValue is a long and goes to the device unchanged.
	 */
	public int mifareInitVal(int blockNo,long initValue)throws Exception{
		int st=-1;
		st=this.mwMifareInitVal(devHandle, blockNo, initValue);		
		if(st<0){
			throw new Exception("(miMifareInitVal)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;		
	}
	/**
	 * The native call returns a long. A negative one is narrowed to int for getErrDescription,
	 * which keeps small codes such as -31 intact. A non-negative status is not the value: the
	 * result is lMifareVal.
	 */
	public long mifareReadVal(int blockNo)throws Exception{
		long st=-1;
		try{
			st=this.mwMifareReadVal(devHandle, blockNo);
		}catch (Exception e) {			
		   throw new Exception("(mifareRead)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("(mifareRead)错误代码="+st+",错误描述:" + this.getErrDescription((int)st, 0));
		}
		return this.getlMifareVal();	    			
	}
	/**
	 * value is a long passed straight through; returns the non-negative status.
	 */
	public int mifareIncrement(int blockNo,long value)throws Exception{
		int st=-1;
		st=this.mwMifareIncrement(devHandle, blockNo, value);		
		if(st<0){
			throw new Exception("(mwMifareIncrement)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;				
	}
	
	/**
	 * Mirrors mifareIncrement, calling mwMifareDecrement instead.
	 */
	public int mifareDecrement(int blockNo,long value)throws Exception{
		int st=-1;
		st=this.mwMifareDecrement(devHandle, blockNo, value);		
		if(st<0){
			throw new Exception("(mwMifareDecrement)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;				
	}
	/**
	 * Only blockNo is sent; returns the non-negative status.
	 */
	public int mifareRestore(int blockNo)throws Exception{
		int st=-1;
		st=this.mwMifareRestore(devHandle, blockNo);		
		if(st<0){
			throw new Exception("(mwMifareRestore)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;				
	}
	/**
	 * Only blockNo is sent; returns the non-negative status.
	 */
	public int mifareTransfer(int blockNo)throws Exception{
		int st=-1;
		st=this.mwMifareTransfer(devHandle, blockNo);		
		if(st<0){
			throw new Exception("(mwMifareTransfer)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;				
	}
	
	/**
	 * cardType is forwarded unchanged; returns the non-negative status.
	 */
	public int selectMemoryCard(int cardType)throws Exception{
		int st=-1;
		try{
			st=this.mwSelectMemoryCard(devHandle, cardType);
		}catch (Exception e) {			
		   throw new Exception("(selectMemoryCard)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("selectMemoryCard)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;				
	}
	
	/**
	 * The key index and key text go to the device unchanged.
	 */
	public int keyPadDownLoadMasterKey(int MKeyNo, String key)throws Exception{
		int st=-1;
		try{
			st=this.mwKeyPadDownLoadMasterKey(devHandle, MKeyNo, key);
		}catch (Exception e) {			
		   throw new Exception("(keyPadDownLoadMasterKey)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("keyPadDownLoadMasterKey)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	
	/**
	 * Same shape as keyPadDownLoadMasterKey, using the work key index.
	 */
	public int keyPadDownLoadWorkkey(int WKeyNo, String key)throws Exception{
		int st=-1;
		try{
			st=this.mwKeyPadDownLoadWorkkey(devHandle, WKeyNo, key);
		}catch (Exception e) {			
		   throw new Exception("(keyPadDownLoadWorkkey)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("keyPadDownLoadWorkkey)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	
	/**
	 * Both index numbers go to the device unchanged; only the sign of the status is checked.
	 */
	public int keyPadActiveKey(int MKeyNo,int WKeyNo)throws Exception{
		int st=-1;
		try{
			st=this.mwKeyPadActiveKey(devHandle,MKeyNo,WKeyNo);
		}catch (Exception e) {			
		   throw new Exception("(keyPadActiveKey)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("keyPadActiveKey)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	
	/**
	 * Returns strPassword, the field getPass also returns. The overload below differs only in not
	 * sending cardno.
	 */
	public String getPassword(int ctime,int cmd,int passwordLen,String cardno)throws Exception{
		int st=-1;
		try{
			st=this.mwPassGetInputExt(devHandle, ctime, cmd, passwordLen, cardno);
		}catch (Exception e) {			
		   throw new Exception("(getPassword)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("getPassword)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrPassword();		
	}
	
	/**
	 * Calls the four-argument native overload of mwPassGetInputExt.
	 */
	public String getPassword(int ctime,int cmd,int passwordLen)throws Exception{
		int st=-1;
		try{
			st=this.mwPassGetInputExt(devHandle, ctime, cmd, passwordLen);
		}catch (Exception e) {			
		   throw new Exception("(getPassword)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("getPassword)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrPassword();		
	}
	
	/**
	 * Starts input through mwPassIn with ctime, cmd and cardno and returns the status. getPass
	 * then reads the result field.
	 */
	public int beginGetPass(int ctime,int lineStar,int passwordLen,int cmd,String cardno )throws Exception{
		int st=-1;
		try{
			st=this.mwPassIn(devHandle, ctime, cmd, cardno);
		}catch (Exception e) {			
		   throw new Exception("(beginGetPass)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("beginGetPass)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	/**
	 * Returns strPassword, shared with both getPassword overloads, so it shows the last password
	 * any of them left.
	 */
	public String getPass()throws Exception{
		int st=-1;
		try{
			st=this.mwPassGet(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(getPass)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("getPass)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrPassword();		
	}
	
	/**
	 * Returns the non-negative status from mwPassCancel.
	 */
	public int cancelGetPass()throws Exception{
		int st=-1;
		try{
			st=this.mwPassCancel(devHandle);
		}catch (Exception e) {			
		   throw new Exception("(cancelGetPass)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("cancelGetPass)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	/**
	 * The third argument picks the overload: String text goes to mwLcdDispInfo, and an int flag
	 * (next method) goes to mwLcdDispFixedInfo.
	 */
	public int lcdShow(int line,int offset,String data)throws Exception{
		int st=-1;
		try{
			st=this.mwLcdDispInfo(devHandle, line, offset, data);
		}catch (Exception e) {			
		   throw new Exception("(mwLcdDispFixedInfo)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("mwLcdDispFixedInfo)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	
	/**
	 * Sends the fixed-content flag for the given line and offset; returns the non-negative status.
	 */
	public int lcdShow(int line,int offset,int flag)throws Exception{
		int st=-1;
		try{
			st=this.mwLcdDispFixedInfo(devHandle, line, offset, flag);
		}catch (Exception e) {			
		   throw new Exception("(mwLcdDispFixedInfo)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("mwLcdDispFixedInfo)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	
	/**
	 * Clears the given line through mwLcdClear; returns the non-negative status.
	 */
	public int lcdClear(int line)throws Exception{
		int st=-1;
		try{
			st=this.mwLcdClear( devHandle, line);
		}catch (Exception e) {			
		   throw new Exception("(lcdClear)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("lcdClear)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;		
	}
	/**
	 * flag is forwarded unchanged; returns the non-negative status.
	 */
	public int lcdBackLight(int flag)throws Exception{
		int st=-1;
		try{
			st=this.mwLcdCtlBackLight(devHandle, flag);
		}catch (Exception e) {			
		   throw new Exception("(lcdBackLight)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("lcdBackLight)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	
	/**
	 * cmd is forwarded unchanged; returns the non-negative status.
	 */
	public int voice(int cmd)throws Exception{
		int st=-1;
		try{
			st=this.mwVoiceControl(devHandle, cmd);
		}catch (Exception e) {			
		   throw new Exception("(voice)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("voice)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	/**
	 * Returns only strMagCard1. The other two track fields are read afterwards with getStrMagCard2
	 * and getStrMagCard3, since no separate device call fetches them.
	 */
	public String ReadMagCard(int ctime)throws Exception{
		int st=-1;
		try{
			st=this.mwReadMagCard(devHandle, ctime);
		}catch (Exception e) {			
		   throw new Exception("(ReadMagCard)"+e.getMessage());				
		}
		if(st<0){
			throw new Exception("ReadMagCard)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return getStrMagCard1();		
	}
	
	/**
	 * No try around the native call. The data returned is strData4442, which pRead4442 also
	 * returns.
	 */
	public String reader4442(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwRead4442(devHandle, offset, length);
		if(st<0){
			throw new Exception("reader4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData4442();
	}
	/**
	 * Returns nothing, so success means no exception was thrown.
	 */
	public void write4442(int offset,String data)throws Exception{
		int st=-1;
		st=this.mwWrite4442(devHandle,offset, data);
		if(st<0){
			throw new Exception("write4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
	}
	
	/**
	 * Shares strData4442 with reader4442, so each call replaces the other's result.
	 */
	public String pRead4442(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwPRead4442(devHandle, offset, length);
		if(st<0){
			throw new Exception("reader4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData4442();
	}
	/**
	 * Void like write4442: success means no exception was thrown.
	 */
	public void pWrite4442(int offset,String data)throws Exception{
		int st=-1;
		st=this.mwPWrite4442(devHandle,offset, data);
		if(st<0){
			throw new Exception("pWrite4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
	}
	
	/**
	 * Only the sign of the status is checked, and nothing is returned.
	 */
	public void verifyPassword4442(String key)throws Exception{
		int st=-1;
		st=this.mwVerifyPassword4442(devHandle,key);
		if(st<0){
			throw new Exception("verifyPassword4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
	}
	/**
	 * Returns strPassword4442 after a non-negative status.
	 */
	public String readPassword4442()throws Exception{
		int st=-1;
		st=this.mwReadPassword4442(devHandle);
		if(st<0){
			throw new Exception("readPassword4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  this.getStrPassword4442();		
	}
	
	/**
	 * Void; a negative status is thrown.
	 */
	public void changePassword4442(String key)throws Exception{
		int st=-1;
		st=this.mwChangePassword4442(devHandle,key);
		if(st<0){
			throw new Exception("changePassword4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
	}
	/**
	 * Returns the cached counter, not st.
	 */
	public int getErrorCounter4442()throws Exception{
		int st=-1;
		st=this.mwGetErrorCounter4442(devHandle);
		if(st<0){
			throw new Exception("getErrorCounter4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getiErrorCounter4442();
	}
	
	/**
	 * Reads the cached counter without a device call.
	 */
	public int getiErrorCounter4442() {
		return iErrorCounter4442;
	}

	/**
	 * Lets a caller overwrite the cached counter; getErrorCounter4442 returns whatever the field
	 * holds after its native call.
	 */
	public void setiErrorCounter4442(int iErrorCounter4442) {
		this.iErrorCounter4442 = iErrorCounter4442;
	}

	/**
	 * Last data text left for reader4442 and pRead4442.
	 */
	public String getStrData4442() {
		return strData4442;
	}


	/**
	 * Overwrites the cached data; the next read call returns the field as the native side leaves
	 * it.
	 */
	public void setStrData4442(String strData4442) {
		this.strData4442 = strData4442;
	}

	/**
	 * Cached password text returned by readPassword4442.
	 */
	public String getStrPassword4442() {
		return strPassword4442;
	}


	/**
	 * Overwrites the cached password field directly.
	 */
	public void setStrPassword4442(String strPassword4442) {
		this.strPassword4442 = strPassword4442;
	}



	/**
	 * Returns strData4428, the same field pReadData4428 returns.
	 */
	public String reader4428(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwRead4428(devHandle, offset, length);
		if(st<0){
			throw new Exception("reader4428)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData4428();
	}
	/**
	 * Void; success means no exception was thrown.
	 */
	public void write4428(int offset,String data)throws Exception{
		int st=-1;
		st=this.mwWrite4428(devHandle,offset, data);
		if(st<0){
			throw new Exception("write4428)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
	}
	
	/**
	 * Shares strData4428 with reader4428.
	 */
	public String pReadData4428(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwPReadData4428(devHandle, offset, length);
		if(st<0){
			throw new Exception("pReadData4428)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData4428();
	}
	/**
	 * Differs from pWriteData4428 only in which native function it calls.
	 */
	public void pWrite4428(int offset,String data)throws Exception{
		int st=-1;
		st=this.mwPWrite4428(devHandle,offset, data);
		if(st<0){
			throw new Exception("pWrite4428)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
	}
	
	/**
	 * Void; a negative status is thrown.
	 */
	public void pWriteData4428(int offset,String data)throws Exception{
		int st=-1;
		st=this.mwPWriteData4428(devHandle,offset, data);
		if(st<0){
			throw new Exception("pWriteData4428)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
	}
	
	/**
	 * Only the sign of the status is checked.
	 */
	public void verifyPassword4428(String key)throws Exception{
		int st=-1;
		st=this.mwVerifyPassword4428(devHandle,key);
		if(st<0){
			throw new Exception("verifyPassword4428)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
	}
	/**
	 * Returns strPassword4428 after a non-negative status.
	 */
	public String readPassword4428()throws Exception{
		int st=-1;
		st=this.mwReadPassword4428(devHandle);
		if(st<0){
			throw new Exception("readPassword4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  this.getStrPassword4428();		
	}
	
	/**
	 * Void; a negative status is thrown.
	 */
	public void changePassword4428(String key)throws Exception{
		int st=-1;
		st=this.mwChangePassword4428(devHandle,key);
		if(st<0){
			throw new Exception("changePassword4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
	}
	/**
	 * Returns the cached iErrorCounter4428, not st.
	 */
	public int getErrorCounter4428()throws Exception{
		int st=-1;
		st=this.mwGetErrorCounter4428(devHandle);
		if(st<0){
			throw new Exception("getErrorCounter4442)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getiErrorCounter4428();
	}
	
	/**
	 * Reads the cached counter without a device call.
	 */
	public int getiErrorCounter4428() {
		return iErrorCounter4428;
	}

	/**
	 * Overwrites the cached counter directly.
	 */
	public void setiErrorCounter4428(int iErrorCounter4428) {
		this.iErrorCounter4428 = iErrorCounter4428;
	}

	/**
	 * Data field shared by reader4428 and pReadData4428.
	 */
	public String getStrData4428() {
		return strData4428;
	}


	/**
	 * Overwrites the cached data directly.
	 */
	public void setStrData4428(String strData4428) {
		this.strData4428 = strData4428;
	}

	/**
	 * Cached password returned by readPassword4428.
	 */
	public String getStrPassword4428() {
		return strPassword4428;
	}


	/**
	 * Overwrites the cached password directly.
	 */
	public void setStrPassword4428(String strPassword4428) {
		this.strPassword4428 = strPassword4428;
	}
	
	/**
	 * Returns strData102, shared with readPartition102.
	 */
	public String read102(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwRead102(devHandle, offset, length);
		if(st<0){
			throw new Exception("read102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData102();
	}
	
	/**
	 * Unlike the 4442 and 4428 writers, this returns the non-negative status instead of void.
	 */
	public int write102(int offset,String data)throws Exception{
		int st=-1;
		st=this.mwWrite102(devHandle, offset, data);
		if(st<0){
			throw new Exception("write102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;
	}
	/**
	 * Returns the non-negative status.
	 */
	public int erase102(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwErase102(devHandle, offset, length);
		if(st<0){
			throw new Exception("erase102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}	
		return st;
	}
	/**
	 * type is forwarded unchanged; the result is strPassword102.
	 */
	public String readPassword102(int type)throws Exception{
		int st=-1;
		st=this.mwReadPassword102(devHandle, type);
		if(st<0){
			throw new Exception("readPassword102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrPassword102();
	}
	/**
	 * Returns the non-negative status.
	 */
	public int verifyPassword102(int type,String key)throws Exception{
		int st=-1;
		st=this.mwVerifyPassword102(devHandle,type,key);
		if(st<0){
			throw new Exception("verifyPassword102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	
	/**
	 * Returns the non-negative status.
	 */
	public int changePassword102(int type,String key)throws Exception{
		int st=-1;
		st=this.mwChangePassword102(devHandle,type,key);
		if(st<0){
			throw new Exception("changePassword102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}	
		return st;
	}
	
	/**
	 * Returns iCounter102, the same field readErrorCount102 returns, so each call replaces the
	 * other's value.
	 */
	public int readEraseCount102()throws Exception{
		int st=-1;
		st=this.mwReadEraseCount102(devHandle);
		if(st<0){
			throw new Exception("readEraseCount102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  this.getiCounter102();
	}
	/**
	 * Shares iCounter102 with readEraseCount102.
	 */
	public int readErrorCount102()throws Exception{
		int st=-1;
		st=this.mwReadErrorCount102(devHandle);
		if(st<0){
			throw new Exception("readErrorCount102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  this.getiCounter102();
	}
	
	/**
	 * Returns strData102, shared with read102.
	 */
	public String readPartition102(int sector,int offset,int length)throws Exception{
		int st=-1;
		st=this.mwReadPartition102(devHandle, sector, offset, length);
		if(st<0){
			throw new Exception("readPartition102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData102();
	}
	
	/**
	 * sector, offset and data go to the device unchanged.
	 */
	public int writePartition102(int sector,int offset,String data)throws Exception{
		int st=-1;
		st=this.mwWritePartition102(devHandle, sector, offset, data);
		if(st<0){
			throw new Exception("writePartition102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * flag is forwarded unchanged; returns the non-negative status.
	 */
	public int simulationPersonalization102(int flag)throws Exception{
		int st=-1;
		st=this.mwSimulationPersonalization102(devHandle, flag);
		if(st<0){
			throw new Exception("simulationPersonalization102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Takes no arguments beyond the handle; returns the non-negative status.
	 */
	public int personalization102()throws Exception{
		int st=-1;
		st=this.mwPersonalization102(devHandle);
		if(st<0){
			throw new Exception("personalization102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Returns the non-negative status for the given sector.
	 */
	public int initReadControl102(int sector)throws Exception{
		int st=-1;
		st=this.mwInitReadControl102(devHandle,sector);
		if(st<0){
			throw new Exception("initReadControl102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Same shape as initReadControl102, calling the write variant.
	 */
	public int initWriteControl102(int sector)throws Exception{
		int st=-1;
		st=this.mwInitWriteControl102(devHandle,sector);
		if(st<0){
			throw new Exception("initWriteControl102)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Read-only accessors; the 102 fields have no setters.
	 */
	public int getiCounter102() {
		return iCounter102;
	}

	public String getStrData102() {
		return strData102;
	}


	public String getStrPassword102() {
		return strPassword102;
	}



	/**
	 * Returns strData1608, shared with readConfigZone1608 and reset1608.
	 */
	public String readUserZone1608(int ByteAddr,int Length)throws Exception{
		int st=-1;
		st = this.mwReadUserZone1608(devHandle,ByteAddr, Length);
		if(st<0){
			throw new Exception("readUserZone1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData1608();	
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int writeUserZone1608(int ByteAddr,String data)throws Exception{
		int st=-1;
		st=this.mwWriteUserZone1608(devHandle, ByteAddr,data);
		if(st<0){
			throw new Exception("writeUserZone1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Shares strData1608 with readUserZone1608 and reset1608.
	 */
	public String readConfigZone1608(int ByteAddr,int Length)throws Exception{
		int st=-1;
		st = this.mwReadConfigZone1608(devHandle,ByteAddr, Length);
		if(st<0){
			throw new Exception("readConfigZone1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData1608();	
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int writeConfigZone1608(int ByteAddr,String data)throws Exception{
		int st=-1;
		st=this.mwWriteConfigZone1608(devHandle, ByteAddr,data);
		if(st<0){
			throw new Exception("writeConfigZone1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Returns iCounter1608, the same field readAccess1608 returns.
	 */
	public int readFuse1608()throws Exception{
		int st=-1;
		st = this.mwReadFuse1608(devHandle);
		if(st<0){
			throw new Exception("readFuse1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getiCounter1608();			
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int writeFuse1608()throws Exception{
		int st=-1;
		st = this.mwWriteFuse1608(devHandle);
		if(st<0){
			throw new Exception("writeFuse1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	
	/**
	 * Pwd_Number, Pwd_Flag and key are forwarded unchanged.
	 */
	public int checkPwd1608(int Pwd_Number,int Pwd_Flag,String key)throws Exception{
		int st=-1;
		st = this.mwCheckPwd1608(devHandle,Pwd_Number, Pwd_Flag,key);
		if(st<0){
			throw new Exception("checkPwd1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	/**
	 * Returns the non-negative status.
	 */
	public int selectZone1608(int Zone_Num)throws Exception{
		int st=-1;
		st = this.mwSelectZone1608(devHandle,Zone_Num);
		if(st<0){
			throw new Exception("selectZone1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}	
	
	/**
	 * Returns strData1608, so a reset replaces any data an earlier zone read left there.
	 */
	public String reset1608()throws Exception{
		int st=-1;
		st = this.mwReset1608(devHandle);
		if(st<0){
			throw new Exception("reset1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData1608();	
	}
	
	/**
	 * Returns strPassword1608, a String, whereas readPAC153 returns an int counter.
	 */
	public String readPAC1608(int Pwd_Number,int Pwd_Flag)throws Exception{
		int st=-1;
		st = this.mwReadPAC1608(devHandle,Pwd_Number, Pwd_Flag);
		if(st<0){
			throw new Exception("readPAC1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrPassword1608();	
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int writeAccess1608(int ZoneNum,int value)throws Exception{
		int st=-1;
		st = this.mwWriteAccess1608(devHandle,ZoneNum, value);
		if(st<0){
			throw new Exception("writeAccess1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	/**
	 * Shares iCounter1608 with readFuse1608.
	 */
	public int readAccess1608(int ZoneNum)throws Exception{
		int st=-1;
		st = this.mwReadAccess1608(devHandle,ZoneNum);
		if(st<0){
			throw new Exception("readAccess1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getiCounter1608();			
	}
	/**
	 * Returns the non-negative status.
	 */
	public int modifyPwd1608(int Pwd_Number,int Pwd_Flag,String strData)throws Exception{
		int st=-1;
		st = this.mwModifyPwd1608(devHandle,Pwd_Number, Pwd_Flag, strData);
		if(st<0){
			throw new Exception("modifyPwd1608)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	
	/**
	 * Read-only accessors for the 1608 result fields.
	 */
	public int getiCounter1608() {
		return iCounter1608;
	}

	public String getStrData1608() {
		return strData1608;
	}


	public String getStrPassword1608() {
		return strPassword1608;
	}
	
		
	/**
	 * Returns strData153, shared with reset153.
	 */
	public String read153(int PageAddr,int ByteAddr, int Length)throws Exception{
		int st=-1;
		st = this.mwRead153(devHandle,PageAddr, ByteAddr,Length);
		if(st<0){
			throw new Exception("read153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData153();	
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int write153(int PageAddr,int ByteAddr,String data)throws Exception{
		int st=-1;
		st=this.mwWrite153(devHandle,PageAddr,ByteAddr,data);
		if(st<0){
			throw new Exception("write153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Returns iCounter153, shared with readPAC153 and readAccess153.
	 */
	public int readFuse153()throws Exception{
		int st=-1;
		st = this.mwReadFuse153(devHandle);
		if(st<0){
			throw new Exception("readFuse153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getiCounter153();			
	}
	
	/**
	 * Fuse_Addr is forwarded unchanged.
	 */
	public int writeFuse153(int Fuse_Addr)throws Exception{
		int st=-1;
		st = this.mwWriteFuse153(devHandle,Fuse_Addr);
		if(st<0){
			throw new Exception("writeFuse153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int checkPwd153(int Pwd_Number,int Pwd_Flag,String key)throws Exception{
		int st=-1;
		st = this.mwCheckPwd153(devHandle,Pwd_Number, Pwd_Flag,key);
		if(st<0){
			throw new Exception("checkPwd153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Shares strData153 with read153.
	 */
	public String reset153()throws Exception{
		int st=-1;
		st = this.mwReset153(devHandle);
		if(st<0){
			throw new Exception("reset153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getStrData153();	
	}
	
	/**
	 * Returns the int field iCounter153, not a password string.
	 */
	public int readPAC153(int PwdNum,int PwdFlag)throws Exception{
		int st=-1;
		st = this.mwReadPAC153(devHandle,PwdNum, PwdFlag);
		if(st<0){
			throw new Exception("readPAC153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getiCounter153();			
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int writeAccess153(int ZoneNum,int value)throws Exception{
		int st=-1;
		st = this.mwWriteAccess153(devHandle,ZoneNum,value);
		if(st<0){
			throw new Exception("writeAccess153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	
	/**
	 * Shares iCounter153 with readFuse153 and readPAC153.
	 */
	public int readAccess153(int ZoneNum)throws Exception{
		int st=-1;
		st = this.mwReadAccess153(devHandle,ZoneNum);
		if(st<0){
			throw new Exception("readAccess153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.getiCounter153();			
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int modifyPwd153(int Pwd_Number,int Pwd_Flag,String strData)throws Exception{
		int st=-1;
		st = this.mwModifyPwd153(devHandle,Pwd_Number, Pwd_Flag, strData);
		if(st<0){
			throw new Exception("modifyPwd153)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;			
	}
	
	/**
	 * Read-only accessors for the 153 result fields.
	 */
	public int getiCounter153() {
		return iCounter153;
	}

	public String getStrData153() {
		return strData153;
	}


	public String getStrPassword153() {
		return strPassword153;
	}
	
	/**
	 * Reads strData1604 directly. No getters exist for the 1604 fields, so these return values are
	 * the only way callers reach them.
	 */
	public String read1604(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwRead1604(devHandle, offset, length);
		if(st<0){
			throw new Exception("read1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.strData1604;
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int write1604(int offset,String data)throws Exception{
		int st=-1;
		st=this.mwWrite1604(devHandle, offset, data);
		if(st<0){
			throw new Exception("write1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}		
		return st;
	}
	/**
	 * Returns the non-negative status.
	 */
	public int erase1604(int offset,int length)throws Exception{
		int st=-1;
		st=this.mwErase1604(devHandle, offset, length);
		if(st<0){
			throw new Exception("erase1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}	
		return st;
	}
	
	/**
	 * Returns strPassword1604 for the given sector and type.
	 */
	public String readPassword1604(int sector,int type)throws Exception{
		int st=-1;
		st=this.mwReadPassword1604(devHandle, sector, type);
		if(st<0){
			throw new Exception("readPassword1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.strPassword1604;
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int verifyPassword1604(int sector,int type,String key)throws Exception{
		int st=-1;
		st=this.mwVerifyPassword1604(devHandle, sector, type, key);
		if(st<0){
			throw new Exception("verifyPassword1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int changePassword1604(int sector,int type,String key)throws Exception{
		int st=-1;
		st=this.mwChangePassword1604(devHandle, sector, type,key);
		if(st<0){
			throw new Exception("changePassword1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}	
		return st;
	}
	
	/**
	 * Returns iCounter1604, the only path to that field.
	 */
	public int readCount1604(int sector,int type)throws Exception{
		int st=-1;
		st=this.mwReadCount1604(devHandle, sector, type);
		if(st<0){
			throw new Exception("readCount1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return  this.iCounter1604;
	}
	
	/**
	 * Shares strData1604 with read1604.
	 */
	public String readPartition1604(int sector,int offset,int length)throws Exception{
		int st=-1;
		st=this.mwReadPartition1604(devHandle, sector, offset, length);
		if(st<0){
			throw new Exception("readPartition1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return this.strData1604;
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int writePartition1604(int sector,int offset,String data)throws Exception{
		int st=-1;
		st=this.mwWritePartition1604(devHandle, sector, offset, data);
		if(st<0){
			throw new Exception("writePartition1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * flag is forwarded unchanged.
	 */
	public int simulationPersonalization1604(int flag)throws Exception{
		int st=-1;
		st=this.mwSimulationPersonalization1604(devHandle, flag);
		if(st<0){
			throw new Exception("simulationPersonalization1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int personalization1604()throws Exception{
		int st=-1;
		st=this.mwPersonalization1604(devHandle);
		if(st<0){
			throw new Exception("personalization1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Returns the non-negative status.
	 */
	public int initReadControl1604(int sector)throws Exception{
		int st=-1;
		st=this.mwInitReadControl1604(devHandle,sector);
		if(st<0){
			throw new Exception("initReadControl1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Same shape as initReadControl1604.
	 */
	public int initWriteControl1604(int sector)throws Exception{
		int st=-1;
		st=this.mwInitWriteControl1604(devHandle,sector);
		if(st<0){
			throw new Exception("initWriteControl1604)错误代码="+st+",错误描述:" + this.getErrDescription(st, 0));
		}
		return st;
	}
	
	/**
	 * Masks each byte with 0xFF so negative bytes map to 128..255, then pads single digits with a
	 * leading 0 and uppercases. For example, {0x0A, (byte)0xFF} gives "a", padded to "0A", and
	 * "ff" to "FF", so the result is "0AFF". An empty array gives "", and a null array throws
	 * NullPointerException.
	 */
	public  static String byte2HexString(byte[] bArray) {
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

	
	/**
	 * Expects uppercase hex digits, as byte2HexString produces. The length is halved with integer
	 * division, so a trailing odd character is dropped. For example, "0AFF" gives (0<<4|10)=0x0A
	 * and (15<<4|15)=255, which is (byte)-1; "1F3" yields one byte, 0x1F.
	 */
	public  static byte[] HexString2byte(String hex){
		int len=hex.length()/2;
		byte result[]=new byte[len];
	   char enc[]=hex.toCharArray();
	   for(int i=0;i<len;i++){
		  int p=2*i;
		  result[i]=(byte)(toByte(enc[p])<<4|toByte(enc[p+1]));
	   }
	   return result;
	} 
	
    /**
     * Maps a hex digit to its position in the uppercase digit string, so 'A' gives 10 and 'F'
     * gives 15.
     */
    private static byte toByte(char c){
		   return (byte)"0123456789ABCDEF".indexOf(c);
	} 
    
	/**
	 * Getters return the cached fields without any device call.
	 */
	public String getStrHardwardVer() {
		return strHardwardVer;
	}

	public String getStrSerialNumber() {
		return strSerialNumber;
	}
	
	public String getStrRemark() {
		return strRemark;
	}

	public String getStrConfigData() {
		return strConfigData;
	}

	public String getStrPassword() {
		return strPassword;
	}
	public String getStrMagCard1() {
		return strMagCard1;
	}
	public String getStrMagCard2() {
		return strMagCard2;
	}
	public String getStrMagCard3() {
		return strMagCard3;
	}
	public String getStrAtr() {
		return strAtr;
	}
	
	public String getStrApduResult() {
		return strApduResult;
	}
	public String getStrCardUid() {
		return strCardUid;
	}

	public String getStrBlockData() {
		return strBlockData;
	}
	
	public int getiCardStatus() {
		return iCardStatus;
	}

	public int getiCardType() {
		return iCardType;
	}

	public int getiCardSak() {
		return iCardSak;
	}

	public long getlMifareVal() {
		return lMifareVal;
	}
	

	/**
	 * The full long handle, of which openReader returns only the int-narrowed form.
	 */
	public long getDevHandle() {
		return devHandle;
	}

	/**
	 * Port and parameter text last given to a constructor or openReader.
	 */
	public String getStrPort() {
		return strPort;
	}

	public String getStrParas() {
		return strParas;
	}

	/**
	 * Native methods are resolved against a native library at first call. One with no matching
	 * symbol throws UnsatisfiedLinkError, which is an Error and so passes through the wrappers'
	 * catch (Exception) blocks.
	 */
	public native long     	mwDevOpen(String port,String paras);
    public native int     	mwDevClose( long devHandle);
	public native int 		mwDevGetHardwareVer(long devHandle);
    public native int 		mwDevGetSerialNumber(long devHandle);
    public native int 		mwDevGetRemark(long devHandle);
    public native int 		mwDevBeep(long devHandle, int beepTimes, int interval, int time);
    public native int     	mwDevLed(long devHandle, int led1,int led2,int led3,int led4);
    /**
     * offset and length are long here, matching readConfig's parameters.
     */
    public native int 		mwDevReadConfig(long devHandle,long offset,long length);
	public native int 		mwDevWriteConfig(long devHandle,long offset,String data);
    public native int 		mwDevSetBaud(long devHandle, int baud);
    public native int 		mwDevSetTransferMode(long devHandle, int mode);
    public native int 		mwDevRFControl(long devHandle, int mode);    
    public native int 		mwGetCardStatus(long devHandle, int slot);  

    public native int 		mwDevConfigBLE(long devHandle, int mode,String paras);
    
    public native int 		mwSmartCardResetHex(long devHandle, int slotNumber,int opFlag);
    public native int 		mwSmartCardPowerDown(long devHandle, int slotNumber);
    public native int 		mwSmartCardCommandHEX(long devHandle, int slotNumber, String strSrc);   
    public native int 		mwFelicaCardCommandHEX(long devHandle, int slotNumber, String strSrc);   
    
    public native int 		mwOpenCard(long devHandle, int openMode);   
    public native int 		mwHalt(long devHandle);   
    public native int 		mwRequest(long devHandle, int openMode); 
    public native int 		mwAnticoll(long devHandle);   
    public native int 		mwSelect(long devHandle,String uid);   
    public native int 		mwRats(long devHandle);   
    public native int 		mwMifareAuth(long devHandle, int mode,int sectorNo, String key);    
    public native int 		mwMifareBlockAbs(int sectorNo);    
    public native int 		mwMifareRead(long devHandle, int blockNo);   
    public native int 		mwMifareWrite(long devHandle, int blockNo, String data);   
    public native int 		mwMifareInitVal(long devHandle, int blockNo, long initValue);   
    /**
     * The only wrapped call returning long, which is why mifareReadVal narrows it before looking
     * up a description.
     */
    public native long 		mwMifareReadVal(long devHandle, int blockNo); 
    
    public native int 		mwMifareIncrement(long devHandle, int blockNo, long value);
    public native int 		mwMifareDecrement(long devHandle, int blockNo, long value); 
    public native int 		mwMifareRestore(long devHandle, int blockNo);   
    public native int 		mwMifareTransfer(long devHandle, int blockNo);        
    
    public native int 		mwSelectMemoryCard(long devHandle,int cardType);  
  
    public native int 		mwKeyPadDownLoadMasterKey(long devHandle, int MKeyNo, String key);
    public native int 		mwKeyPadDownLoadWorkkey(long devHandle, int WKeyNo, String key);
    public native int 		mwKeyPadActiveKey(long devHandle, int MKeyNo,int WKeyNo);
    /**
     * The two overloads differ only by the trailing cardno argument.
     */
    public native int 		mwPassGetInputExt(long devHandle, int ctime,int cmd,int passwordLen,String cardno);
    public native int 		mwPassGetInputExt(long devHandle, int ctime,int cmd,int passwordLen);
    public native int 		mwPassIn(long devHandle, int ctime,int cmd,String cardno);
    public native int 		mwPassGet(long devHandle);
    public native int 		mwPassCancel(long devHandle);

    public native int 		mwLcdDispInfo(long devHandle, int line, int offset, String data);
    public native int 		mwLcdDispFixedInfo(long devHandle, int line, int offset, int flag);
    public native int 		mwLcdClear(long devHandle, int line);
    public native int 		mwLcdCtlBackLight(long devHandle, int flag);
    public native int 		mwVoiceControl(long devHandle, int cmd);    
    public native int 		mwReadMagCard(long devHandle, int ctime);
    
    /**
     * Every caller in this class passes 0 as flag.
     */
    public native String 	getErrDescription(int errCode, int flag);
    
    public native int 		mwRead4442(long devHandle, int offset, int length); 
    public native int 		mwWrite4442(long devHandle, int offset, String data); 
    public native int 		mwPRead4442(long devHandle, int offset, int length); 
    public native int 		mwPWrite4442(long devHandle, int offset, String data); 
    public native int 		mwVerifyPassword4442(long devHandle, String key); 
    public native int 		mwReadPassword4442(long devHandle); 
    public native int 		mwChangePassword4442(long devHandle, String key); 
    public native int 		mwGetErrorCounter4442(long devHandle); 
    /**
     * Result fields for the 4442 wrappers; they start empty or zero, and apart from the public
     * setters no Java code here changes them.
     */
    private int iErrorCounter4442=0;
    private String  strData4442="";
    private String  strPassword4442="";
    
    public native int 		mwRead4428(long devHandle, int offset, int length); 
    public native int 		mwWrite4428(long devHandle, int offset, String data); 
    public native int 		mwPReadData4428(long devHandle, int offset, int length); 
    public native int 		mwPWrite4428(long devHandle, int offset, String data); 
    public native int 		mwPWriteData4428(long devHandle, int offset, String data); 
    public native int 		mwVerifyPassword4428(long devHandle, String key); 
    public native int 		mwReadPassword4428(long devHandle); 
    public native int 		mwChangePassword4428(long devHandle, String key); 
    public native int 		mwGetErrorCounter4428(long devHandle); 
    /**
     * Result fields for the 4428 wrappers, with the same start values and setters as the 4442
     * group.
     */
    private int iErrorCounter4428=0;
    private String  strData4428="";
    private String  strPassword4428="";
    
    public native int 		mwRead102(long devHandle,int offset,int length); 
    public native int 		mwWrite102(long devHandle,int offset,String data); 
    public native int 		mwErase102(long devHandle,int offset,int length); 
    public native int 		mwReadPassword102(long devHandle, int type); 
    public native int 		mwVerifyPassword102(long devHandle, int type,String key); 
    public native int 		mwChangePassword102(long devHandle, int type,String key); 
    public native int 		mwReadEraseCount102(long devHandle); 
    public native int 		mwReadErrorCount102(long devHandle); 
    public native int 		mwReadPartition102(long devHandle, int sector,int offset,int length); 
    public native int 		mwWritePartition102(long devHandle, int sector,int offset,String data); 
    public native int 		mwSimulationPersonalization102(long devHandle, int flag); 
    public native int 		mwPersonalization102(long devHandle); 
    public native int 		mwInitReadControl102(long devHandle, int sector); 
    public native int 		mwInitWriteControl102(long devHandle, int sector); 
    /**
     * Result fields for the 102 wrappers; iCounter102 serves both count reads.
     */
    private String  strData102="";
    private int iCounter102=0;   
    private String strPassword102="";
    
    public native int 		mwReadUserZone1608(long devHandle,int ByteAddr,int Length); 
    public native int 		mwWriteUserZone1608(long devHandle,int ByteAddr,String data); 
    public native int 		mwReadConfigZone1608(long devHandle,int ByteAddr,int Length); 
    public native int 		mwWriteConfigZone1608(long devHandle,int ByteAddr,String data); 
    public native int 		mwReadFuse1608(long devHandle); 
    public native int 		mwWriteFuse1608(long devHandle); 
    public native int 		mwCheckPwd1608(long devHandle,int Pwd_Number,int Pwd_Flag,String Pad_Data); 
    public native int 		mwSelectZone1608(long devHandle,int Zone_Num); 
    public native int 		mwReset1608(long devHandle); 
    public native int 		mwReadPAC1608(long devHandle,int Pwd_Number, int Pwd_Flag); 
    public native int 		mwWriteAccess1608(long devHandle,int ZoneNum, int value);
    public native int 		mwReadAccess1608(long devHandle,int ZoneNum); 
    public native int		mwModifyPwd1608(long devHandle,int Pwd_Number,int Pwd_Flag,String NewPad_Data);
    /**
     * Result fields for the 1608 wrappers.
     */
    private String strData1608="";
    private int iCounter1608=0;   
    private String strPassword1608="";
    
    public native int 		mwRead153(long devHandle,int PageAddr,int ByteAddr,int Length); 
    public native int 		mwWrite153(long devHandle,int PageAddr,int ByteAddr,String data); 
    public native int 		mwReadFuse153(long devHandle); 
    public native int 		mwWriteFuse153(long devHandle,int Fuse_Addr); 
    public native int 		mwCheckPwd153(long devHandle,int Pwd_Number,int Pwd_Flag,String Pad_Data); 
    public native int 		mwReset153(long devHandle); 
    public native int 		mwReadPAC153(long devHandle,int Pwd_Number, int Pwd_Flag); 
    public native int 		mwWriteAccess153(long devHandle,int ZoneNum, int value);
    public native int 		mwReadAccess153(long devHandle,int ZoneNum);
    public native int 		mwModifyPwd153(long devHandle,int Pwd_Number,int Pwd_Flag,String NewPad_Data);
    /**
     * Result fields for the 153 wrappers.
     */
    private String strData153="";
    private int iCounter153=0;   
    private String strPassword153="";

    public native int 		mwRead1604(long devHandle,int offset,int length);
    public native int 		mwWrite1604(long devHandle,int offset,String data);
    public native int 		mwErase1604(long devHandle,int offset,int length);
    public native int 		mwReadPassword1604(long devHandle, int sector,int type);
    public native int 		mwVerifyPassword1604(long devHandle, int sector,int type,String key);
    public native int 		mwChangePassword1604(long devHandle, int sector,int type,String key);
    public native int 		mwReadCount1604(long devHandle, int sector,int type);
    public native int 		mwReadPartition1604(long devHandle, int sector,int offset,int length);
    public native int 		mwWritePartition1604(long devHandle, int sector,int offset,String data);
    public native int 		mwSimulationPersonalization1604(long devHandle, int flag);
    public native int 		mwPersonalization1604(long devHandle);
    public native int 		mwInitReadControl1604(long devHandle, int sector);
    public native int 		mwInitWriteControl1604(long devHandle, int sector);
    /**
     * Result fields for the 1604 wrappers, read directly by their methods since they have no
     * getters.
     */
    private String strData1604="";
    private int iCounter1604=0;   
    private String strPassword1604="";

    /**
     * Shared result fields. strAtr serves smartCardReset and rats, strCardUid serves openCard and
     * anticoll, and strPassword serves both getPassword overloads and getPass.
     */
    private String strHardwardVer="";
    private String strSerialNumber="";
    private String strRemark="";
    private String strConfigData="";
    private String strPassword="";
    private String strMagCard1="";
    private String strMagCard2="";
    private String strMagCard3="";
    private String strAtr="";
    private String strApduResult="";
    private String strCardUid="";
    private String strBlockData="";
    /**
     * iCardType also decides which native command smartCardCommand uses, so it carries state
     * between calls.
     */
    private int iCardStatus=0;
    private int iCardType=0;
    private int iCardSak=0;
    private long lMifareVal=0;

	static {
		// Runs once when the class is first initialized, before any instance exists; if it throws,
		// the class fails to initialize.
		Native.loadNativeDispatchLibrary();       
	}

	/**
	 * Starts at 0 until openReader assigns it. After a failed open it holds the negative status,
	 * and closeReader does not reset it.
	 */
	protected long devHandle;
	protected String strPort;
	protected String strParas;
	/**
	 * Only stores the port and parameters; nothing is opened until openReader runs.
	 */
	public Reader(String strPort,String strParas){
		this.strPort=strPort;
		this.strParas=strParas;
	}
	/**
	 * Defaults to port "USB" with empty parameters.
	 */
	public Reader(){
		strPort="USB";
		strParas="";
	}
	
	/**
	 * Demonstrates a full session. Each stage has its own try, so a failure is printed and the
	 * next stage still runs, and closeReader runs at the end regardless.
	 */
	public static void main(String[] args){
		Reader mw = new Reader();	
		try {
			// Passes the port explicitly, replacing the default set by the constructor.
			mw.openReader("usb","");	
			System.out.println(mw.getHardwareVer());
		} catch (Exception e) {
			e.printStackTrace();
		}	    
		try {
			 // Resets slot 0 before sending a fixed hex command to the same slot and printing the
			 // reply.
			 mw.smartCardReset(0, 0);
			System.out.print(mw.smartCardCommand(0, "0084000008"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Its status is ignored, as closeReader never throws.
		mw.closeReader();
		
	}


}
