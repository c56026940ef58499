/*
 * STAND-IN for the card reader and its native library (libreaderdispatch), which can't be had here.
 * It is not the real library: it holds one simulated reader in process memory (a contact CPU card in
 * slot 0, a Mifare Classic 1K card in the RF field, a PIN pad, a magnetic stripe reader and one
 * memory card of each of six kinds) and computes every answer from its arguments and that state.
 * What a real reader would show or sound is printed as "[reader] ..." lines; the digits typed on the
 * PIN pad come from the Java property reader.keys, a swiped card from reader.magcard ("t1|t2|t3").
 * Results go into the Reader fields that each wrapper reads; the return is 0 or an MWERROR code.
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define J(type, name, ...) JNIEXPORT type JNICALL Java_com_landenix_Reader_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define H if (!cur || h != cur) return -11
#define RF if (!field) return -62
#define SAY(...) (printf("[reader] " __VA_ARGS__), printf("\n"), fflush(stdout), 0)

/* ---- helpers: fields, hex in and out, text ---- */

static unsigned char buf[4096];   /* bytes of the last hex text read */
static char hexout[2 * 4096 + 1];

static void set_str(JNIEnv *env, jobject self, const char *f, const char *v) {
	(*env)->SetObjectField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), f, "Ljava/lang/String;"),
			(*env)->NewStringUTF(env, v));
}
static void set_int(JNIEnv *env, jobject self, const char *f, jint v) {
	(*env)->SetIntField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), f, "I"), v);
}
static void set_long(JNIEnv *env, jobject self, const char *f, jlong v) {
	(*env)->SetLongField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), f, "J"), v);
}
/* Hex text into buf: the byte count, or -55 for text that is not hex or of odd length. */
static int unhex(JNIEnv *env, jstring s) {
	int i, n, r = 0;
	const char *t;
	if (!s) return -55;
	t = (*env)->GetStringUTFChars(env, s, NULL);
	n = strlen(t);
	if (n % 2) r = -55;
	else if (n / 2 > (int)sizeof buf) r = -21;
	for (i = 0; !r && i < n; i++) if (!isxdigit((unsigned char)t[i])) r = -55;
	for (i = 0; !r && i < n / 2; i++) sscanf(t + 2 * i, "%2hhx", &buf[i]);
	(*env)->ReleaseStringUTFChars(env, s, t);
	return r ? r : n / 2;
}
static int put_hex(JNIEnv *env, jobject self, const char *f, const unsigned char *p, int n) {
	int i;
	for (i = 0; i < n; i++) sprintf(hexout + 2 * i, "%02X", p[i]);
	hexout[2 * n] = 0;
	set_str(env, self, f, hexout);
	return 0;
}
static char *text(JNIEnv *env, jstring s, char *out, int max) {
	const char *t;
	out[0] = 0;
	if (!s) return out;
	t = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(out, max, "%s", t);
	(*env)->ReleaseStringUTFChars(env, s, t);
	return out;
}
/* A Java system property into out: 1 when set, 0 when unset. */
static int prop(JNIEnv *env, const char *name, char *out, int max) {
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring v = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
	text(env, v, out, max);
	return v != NULL;
}

/* ---- the simulated reader ---- */

static jlong cur, last;                  /* the open handle (0: none) and the last one given */
static unsigned char config[256];
static int baud = 9600, mode, field = 1, memType;
static int powered;                      /* contact CPU card in slot 0 */
static const unsigned char atr[] = {0x3B, 0x67, 0x00, 0x00, 'S', 'T', 'A', 'N', 'D', 'I', 'N'};
static const unsigned char uid[] = {0x5A, 0x17, 0xC3, 0x2E}, ats[] = {0x05, 0x78, 0x80, 0x70, 0x02};
static unsigned char mf[64][16];         /* Mifare 1K: 16 sectors of 4 blocks */
static int halted, asec = -1;            /* the last authenticated sector */
static jint reg;                         /* the Mifare card's data register */
static unsigned char mkey[16][16], wkey[16][16];
static int mlen[16], wlen[16], passing;

/* One model for all six memory cards: data, protection memory or config zone, passwords. */
typedef struct {
	unsigned char data[2048], aux[1024], pwd[16][3];
	int pwlen, start, tries[16], fuse, access[8], erases, zone, pers, rctl, wctl;
} Card;
static Card c4442, c4428, c102, c1608, c153, c1604;
static const unsigned char cardAtr[] = {0x3B, 0xB2, 0x11, 0x00, 0x10, 0x80, 0x00, 0x01};

static void card(Card *c, int pwlen, int start) {
	int i;
	memset(c, 0xFF, sizeof *c);
	c->pwlen = pwlen;
	c->start = start;
	for (i = 0; i < 16; i++) c->tries[i] = start;
	c->fuse = c->erases = c->zone = c->pers = c->rctl = c->wctl = 0;
}
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	int s;
	srand(time(NULL) ^ getpid());
	for (s = 0; s < 16; s++) memcpy(mf[s * 4 + 3], "\xFF\xFF\xFF\xFF\xFF\xFF\xFF\x07\x80\x69\xFF\xFF\xFF\xFF\xFF\xFF", 16);
	memcpy(mf[0], uid, 4);
	mf[0][4] = uid[0] ^ uid[1] ^ uid[2] ^ uid[3];
	card(&c4442, 3, 3); card(&c4428, 2, 8); card(&c102, 2, 4);
	card(&c1608, 3, 4); card(&c153, 3, 4); card(&c1604, 2, 4);
	return JNI_VERSION_1_6;
}

/* Reads or writes len bytes at off of a memory of size bytes. */
static int rd(JNIEnv *env, jobject self, const char *f, const unsigned char *mem, int size, int off, int len) {
	if (off < 0 || len < 0 || off + len > size) return -21;
	return put_hex(env, self, f, mem + off, len);
}
static int wr(JNIEnv *env, unsigned char *mem, int size, int off, jstring data) {
	int n = unhex(env, data);
	if (n < 0) return n;
	if (off < 0 || off + n > size) return -21;
	memcpy(mem + off, buf, n);
	return 0;
}
/* Password index of number n (0..nn-1) and type t (0..nt-1), else MWERROR_PARAM. */
static int pi(int n, int nn, int t, int nt) {
	return n < 0 || n >= nn || t < 0 || t >= nt ? -8 : n * nt + t;
}
static int verify(JNIEnv *env, Card *c, int i, jstring key) {
	int n = i < 0 ? i : unhex(env, key);
	if (n < 0) return n;
	if (n != c->pwlen) return -12;
	if (c->tries[i] == 0) return -42;
	if (memcmp(buf, c->pwd[i], n)) return c->tries[i]--, -42;
	c->tries[i] = c->start;
	return 0;
}
static int change(JNIEnv *env, Card *c, int i, jstring key) {
	int n = i < 0 ? i : unhex(env, key);
	if (n < 0) return n;
	if (n != c->pwlen) return -12;
	memcpy(c->pwd[i], buf, n);
	return 0;
}
/* Erasing sets FF and counts the erases. */
static int erase(Card *c, int size, int off, int len) {
	if (off < 0 || len < 0 || off + len > size) return -21;
	memset(c->data + off, 0xFF, len);
	c->erases++;
	return 0;
}
static int pwd(JNIEnv *env, jobject self, const char *f, Card *c, int i) {
	return i < 0 ? i : put_hex(env, self, f, c->pwd[i], c->pwlen);
}
static int mblock(int b) {
	RF;
	if (b < 0 || b > 63) return -18;
	return b / 4 == asec ? 0 : -30;
}
/* The value of a value block: value, its inverse, value, then the address bytes. */
static int value(int b, jint *v) {
	unsigned char *p = mf[b];
	int i;
	for (i = 0; i < 4; i++) if (p[i] != p[i + 8] || (p[i] ^ p[i + 4]) != 0xFF) return -57;
	if (p[12] != p[14] || p[13] != p[15] || (p[12] ^ p[13]) != 0xFF) return -57;
	*v = (jint)(p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24);
	return 0;
}
static int putvalue(int b, jint v) {
	int i;
	for (i = 0; i < 4; i++) mf[b][i] = mf[b][i + 8] = (unsigned)v >> (8 * i), mf[b][i + 4] = ~mf[b][i];
	mf[b][12] = mf[b][14] = b;
	mf[b][13] = mf[b][15] = ~b;
	return 0;
}
/* Value operations leave their result in the data register. */
static int valop(jlong h, int b, jint add) {
	jint v;
	int r;
	H;
	if ((r = mblock(b)) || (r = value(b, &v))) return r;
	reg = v + add;
	return 0;
}

/* ---- device ---- */

J(jlong, mwDevOpen, jstring port, jstring paras) {
	char p[1024];
	text(env, port, p, sizeof p);
	if (strcasecmp(p, "USB") && strcmp(p, "BluetoothBLE") && (!*p || access(p, F_OK))) return -4;
	return cur = ++last;
}
J(jint, mwDevClose, jlong h) { H; cur = 0; return 0; }
J(jint, mwDevGetHardwareVer, jlong h) { H; set_str(env, self, "strHardwardVer", "STAND-IN READER 1.0 (no device)"); return 0; }
J(jint, mwDevGetSerialNumber, jlong h) { H; set_str(env, self, "strSerialNumber", "SI0000000001"); return 0; }
J(jint, mwDevGetRemark, jlong h) { H; set_str(env, self, "strRemark", "stand-in reader"); return 0; }
J(jint, mwDevBeep, jlong h, jint times, jint interval, jint time) { H; return SAY("beep %d times, every %d, for %d", times, interval, time); }
J(jint, mwDevLed, jlong h, jint l1, jint l2, jint l3, jint l4) { H; return SAY("led %d %d %d %d", l1, l2, l3, l4); }
J(jint, mwDevReadConfig, jlong h, jlong off, jlong len) { H; return rd(env, self, "strConfigData", config, 256, off, len); }
J(jint, mwDevWriteConfig, jlong h, jlong off, jstring data) { H; return wr(env, config, 256, off, data); }
J(jint, mwDevSetBaud, jlong h, jint b) {
	H;
	if (b != 9600 && b != 19200 && b != 38400 && b != 57600 && b != 115200) return -10;
	baud = b;
	return 0;
}
J(jint, mwDevSetTransferMode, jlong h, jint m) { H; mode = m; return 0; }
J(jint, mwDevRFControl, jlong h, jint m) { H; field = m != 0; asec = -1; return 0; }
J(jint, mwGetCardStatus, jlong h, jint slot) { H; set_int(env, self, "iCardStatus", slot == 0); return 0; }
J(jint, mwDevConfigBLE, jlong h, jint m, jstring paras) { char p[256]; H; return SAY("BLE mode %d: %s", m, text(env, paras, p, sizeof p)); }
J(jstring, getErrDescription, jint code, jint flag) {
	static const char *t[] = {"读写器操作正确", "读写器初始化错误", "读写器关闭错误", "读写器未初始化", "没有读写器", "通讯错误",
		"读写器无响应", "设置端口错误", "参数错误", "模式错误", "波特率参数错误", "句柄错误", "长度错误", "加密错误", "键类型错误",
		"卡座选择错误", "卡类型错误", "开卡方式错误", "块号溢出", "扇区溢出", "值不符合格式", "地址溢出", "参数溢出", "不支持的命令",
		"复位卡错误", "执行APDU命令错误", "没有卡", "卡座未上电", "卡被移走", "验证错误", "未验证", "值操作溢出", "调块错误",
		"转存错误", "读块错误", "写块错误", "增值块错误", "减值块错误", "装入密码块错误", "防冲撞错误", "选定错误", "没有可操作的存储器",
		"验证错误", "读块错误", "写块错误", "地址溢出", "不支持该字型", "不支持该语种", "显示内容超出显示范围", "密码键盘输入取消",
		"密码键盘输入超时", "密码键盘输入错误", "密码键盘正在等待输入", "写读写器内部参数错误", "未知错误", "数据格式错误", "操作超时",
		"M1卡块值格式错误", "密钥索引无效", "磁卡数据错误", "协议错误", "版本错误", "场未打开"};
	return (*env)->NewStringUTF(env, t[code <= 0 && code >= -62 ? -code : 54]);
}

/* ---- signals and LCD: lines 1 to 4 of 16 columns ---- */

J(jint, mwLcdDispInfo, jlong h, jint line, jint off, jstring data) {
	char d[256];
	H;
	if (line < 1 || line > 4 || off < 0 || off + (data ? (*env)->GetStringLength(env, data) : 0) > 16) return -48;
	return SAY("lcd line %d col %d: %s", line, off, text(env, data, d, sizeof d));
}
J(jint, mwLcdDispFixedInfo, jlong h, jint line, jint off, jint flag) {
	H;
	if (line < 1 || line > 4 || off < 0 || off >= 16) return -48;
	return SAY("lcd line %d col %d: fixed text %d", line, off, flag);
}
J(jint, mwLcdClear, jlong h, jint line) { H; if (line < 1 || line > 4) return -48; return SAY("lcd clear line %d", line); }
J(jint, mwLcdCtlBackLight, jlong h, jint flag) { H; return SAY("lcd backlight %s", flag ? "on" : "off"); }
J(jint, mwVoiceControl, jlong h, jint cmd) { H; return SAY("voice %d", cmd); }

/* ---- contact CPU card, slot 0 ---- */

J(jint, mwSmartCardResetHex, jlong h, jint slot, jint flag) {
	H;
	if (slot) return -26;
	powered = 1;
	return put_hex(env, self, "strAtr", atr, sizeof atr);
}
J(jint, mwSmartCardPowerDown, jlong h, jint slot) { H; if (slot) return -26; powered = 0; return 0; }
J(jint, mwSmartCardCommandHEX, jlong h, jint slot, jstring apdu) {
	unsigned char r[258];
	int i, le, n;
	H;
	if (slot) return -26;
	if (!powered) return -27;
	if ((n = unhex(env, apdu)) < 0) return n;
	if (n < 4) return -12;
	if (buf[1] != 0x84) return put_hex(env, self, "strApduResult", (const unsigned char *)"\x6D\x00", 2);
	le = n > 4 && buf[4] ? buf[4] : (n > 4 ? 256 : 0);
	for (i = 0; i < le; i++) r[i] = rand();
	r[le] = 0x90;
	r[le + 1] = 0x00;
	return put_hex(env, self, "strApduResult", r, le + 2);
}
J(jint, mwFelicaCardCommandHEX, jlong h, jint slot, jstring cmd) { H; return -26; }

/* ---- contactless: one Mifare Classic 1K card in the field ---- */

J(jint, mwRequest, jlong h, jint m) {
	H; RF;
	if (m == 0 && halted) return -26;
	halted = 0;
	set_int(env, self, "iCardType", 4);
	return 0;
}
J(jint, mwAnticoll, jlong h) { H; RF; return put_hex(env, self, "strCardUid", uid, 4); }
J(jint, mwSelect, jlong h, jstring u) {
	int n;
	H; RF;
	if ((n = unhex(env, u)) < 0) return n;
	if (n != 4 || memcmp(buf, uid, 4)) return -40;
	set_int(env, self, "iCardSak", 8);
	return 0;
}
J(jint, mwRats, jlong h) { H; RF; return put_hex(env, self, "strAtr", ats, sizeof ats); }
J(jint, mwOpenCard, jlong h, jint m) {
	int r = Java_com_landenix_Reader_mwRequest(env, self, h, m);
	return r ? r : put_hex(env, self, "strCardUid", uid, 4);
}
J(jint, mwHalt, jlong h) { H; RF; halted = 1; asec = -1; return 0; }
J(jint, mwMifareAuth, jlong h, jint m, jint s, jstring key) {
	int n;
	H; RF;
	if (s < 0 || s > 15) return -19;
	if ((n = unhex(env, key)) < 0) return n;
	if (n != 6) return -12;
	asec = memcmp(buf, mf[s * 4 + 3] + (m ? 10 : 0), 6) ? -1 : s;
	return asec == s ? 0 : -29;
}
J(jint, mwMifareBlockAbs, jint s) { RF; return s < 0 || s > 15 ? -19 : s * 4; }
J(jint, mwMifareRead, jlong h, jint b) { int r; H; return (r = mblock(b)) ? r : put_hex(env, self, "strBlockData", mf[b], 16); }
J(jint, mwMifareWrite, jlong h, jint b, jstring data) {
	int r;
	H;
	if ((r = mblock(b))) return r;
	if ((r = unhex(env, data)) < 0) return r;
	if (r != 16) return -12;
	memcpy(mf[b], buf, 16);
	return 0;
}
J(jint, mwMifareInitVal, jlong h, jint b, jlong v) { int r; H; return (r = mblock(b)) ? r : putvalue(b, v); }
J(jlong, mwMifareReadVal, jlong h, jint b) {
	jint v;
	int r;
	H;
	if ((r = mblock(b)) || (r = value(b, &v))) return r;
	set_long(env, self, "lMifareVal", v);
	return 0;
}
J(jint, mwMifareIncrement, jlong h, jint b, jlong v) { return valop(h, b, v); }
J(jint, mwMifareDecrement, jlong h, jint b, jlong v) { return valop(h, b, -v); }
J(jint, mwMifareRestore, jlong h, jint b) { return valop(h, b, 0); }
J(jint, mwMifareTransfer, jlong h, jint b) { int r; H; return (r = mblock(b)) ? r : putvalue(b, reg); }

/* ---- PIN pad and magnetic stripe ---- */

static int loadkey(JNIEnv *env, unsigned char k[16][16], int *len, int no, jstring key) {
	int n = no < 0 || no > 15 ? -58 : unhex(env, key);
	if (n < 0) return n;
	if (n != 8 && n != 16) return -12;
	memcpy(k[no], buf, n);
	len[no] = n;
	return 0;
}
/* strPassword: the digits typed on the PIN pad, at most max of them. */
static int typed(JNIEnv *env, jobject self, int max) {
	char k[256];
	if (!prop(env, "reader.keys", k, sizeof k)) return -56;
	if (max >= 0 && max < (int)strlen(k)) k[max] = 0;
	set_str(env, self, "strPassword", k);
	return 0;
}
J(jint, mwKeyPadDownLoadMasterKey, jlong h, jint no, jstring key) { H; return loadkey(env, mkey, mlen, no, key); }
J(jint, mwKeyPadDownLoadWorkkey, jlong h, jint no, jstring key) { H; return loadkey(env, wkey, wlen, no, key); }
J(jint, mwKeyPadActiveKey, jlong h, jint m, jint w) {
	H;
	return m < 0 || m > 15 || w < 0 || w > 15 || !mlen[m] || !wlen[w] ? -58 : 0;
}
JNIEXPORT jint JNICALL Java_com_landenix_Reader_mwPassGetInputExt__JIIILjava_lang_String_2(JNIEnv *env, jobject self,
		jlong h, jint ctime, jint cmd, jint len, jstring cardno) { H; return typed(env, self, len); }
JNIEXPORT jint JNICALL Java_com_landenix_Reader_mwPassGetInputExt__JIII(JNIEnv *env, jobject self,
		jlong h, jint ctime, jint cmd, jint len) { H; return typed(env, self, len); }
J(jint, mwPassIn, jlong h, jint ctime, jint cmd, jstring cardno) { H; passing = 1; return 0; }
J(jint, mwPassGet, jlong h) {
	H;
	if (!passing) return -51;
	if (typed(env, self, -1)) return -52;
	passing = 0;
	return 0;
}
J(jint, mwPassCancel, jlong h) { H; passing = 0; return 0; }
J(jint, mwReadMagCard, jlong h, jint ctime) {
	char m[1024], *t2, *t3;
	H;
	if (!prop(env, "reader.magcard", m, sizeof m)) return -56;
	t2 = strchr(m, '|') ? strchr(m, '|') + 1 : "";
	t3 = strchr(t2, '|') ? strchr(t2, '|') + 1 : "";
	if (*t2) t2[-1] = 0;
	if (*t3) t3[-1] = 0;
	set_str(env, self, "strMagCard1", m);
	set_str(env, self, "strMagCard2", t2);
	set_str(env, self, "strMagCard3", t3);
	return 0;
}
J(jint, mwSelectMemoryCard, jlong h, jint type) { H; memType = type; return 0; }

/* ---- SLE4442: 256 bytes, 32 protection bytes, PSC of 3 bytes ---- */

J(jint, mwRead4442, jlong h, jint off, jint len) { H; return rd(env, self, "strData4442", c4442.data, 256, off, len); }
J(jint, mwWrite4442, jlong h, jint off, jstring data) { H; return wr(env, c4442.data, 256, off, data); }
J(jint, mwPRead4442, jlong h, jint off, jint len) { H; return rd(env, self, "strData4442", c4442.aux, 32, off, len); }
J(jint, mwPWrite4442, jlong h, jint off, jstring data) { H; return wr(env, c4442.aux, 32, off, data); }
J(jint, mwVerifyPassword4442, jlong h, jstring key) { H; return verify(env, &c4442, 0, key); }
J(jint, mwReadPassword4442, jlong h) { H; return pwd(env, self, "strPassword4442", &c4442, 0); }
J(jint, mwChangePassword4442, jlong h, jstring key) { H; return change(env, &c4442, 0, key); }
J(jint, mwGetErrorCounter4442, jlong h) { H; set_int(env, self, "iErrorCounter4442", c4442.tries[0]); return 0; }

/* ---- SLE4428: 1024 bytes and as many protection bytes, PSC of 2 bytes ---- */

J(jint, mwRead4428, jlong h, jint off, jint len) { H; return rd(env, self, "strData4428", c4428.data, 1024, off, len); }
J(jint, mwWrite4428, jlong h, jint off, jstring data) { H; return wr(env, c4428.data, 1024, off, data); }
J(jint, mwPReadData4428, jlong h, jint off, jint len) { H; return rd(env, self, "strData4428", c4428.aux, 1024, off, len); }
J(jint, mwPWrite4428, jlong h, jint off, jstring data) { H; return wr(env, c4428.aux, 1024, off, data); }
J(jint, mwPWriteData4428, jlong h, jint off, jstring data) {
	int r;
	H;
	if ((r = wr(env, c4428.data, 1024, off, data))) return r;
	memset(c4428.aux + off, 0, (*env)->GetStringUTFLength(env, data) / 2);
	return 0;
}
J(jint, mwVerifyPassword4428, jlong h, jstring key) { H; return verify(env, &c4428, 0, key); }
J(jint, mwReadPassword4428, jlong h) { H; return pwd(env, self, "strPassword4428", &c4428, 0); }
J(jint, mwChangePassword4428, jlong h, jstring key) { H; return change(env, &c4428, 0, key); }
J(jint, mwGetErrorCounter4428, jlong h) { H; set_int(env, self, "iErrorCounter4428", c4428.tries[0]); return 0; }

/* ---- AT88SC102: 128 bytes, partitions 1 and 2 of 32 bytes at 32 and 64, passwords by type 0-3
 * (type 0 is the security code, whose attempt counter readErrorCount gives) ---- */

static int part102(int s) { return s == 1 || s == 2 ? s * 32 : -8; }
J(jint, mwRead102, jlong h, jint off, jint len) { H; return rd(env, self, "strData102", c102.data, 128, off, len); }
J(jint, mwWrite102, jlong h, jint off, jstring data) { H; return wr(env, c102.data, 128, off, data); }
J(jint, mwErase102, jlong h, jint off, jint len) { H; return erase(&c102, 128, off, len); }
J(jint, mwReadPassword102, jlong h, jint t) { H; return pwd(env, self, "strPassword102", &c102, pi(0, 1, t, 4)); }
J(jint, mwVerifyPassword102, jlong h, jint t, jstring key) { H; return verify(env, &c102, pi(0, 1, t, 4), key); }
J(jint, mwChangePassword102, jlong h, jint t, jstring key) { H; return change(env, &c102, pi(0, 1, t, 4), key); }
J(jint, mwReadEraseCount102, jlong h) { H; set_int(env, self, "iCounter102", c102.erases); return 0; }
J(jint, mwReadErrorCount102, jlong h) { H; set_int(env, self, "iCounter102", c102.tries[0]); return 0; }
J(jint, mwReadPartition102, jlong h, jint s, jint off, jint len) {
	H;
	return part102(s) < 0 ? -8 : rd(env, self, "strData102", c102.data + part102(s), 32, off, len);
}
J(jint, mwWritePartition102, jlong h, jint s, jint off, jstring data) {
	H;
	return part102(s) < 0 ? -8 : wr(env, c102.data + part102(s), 32, off, data);
}
J(jint, mwSimulationPersonalization102, jlong h, jint flag) { H; c102.pers = flag; return 0; }
J(jint, mwPersonalization102, jlong h) { H; c102.pers = 1; return 0; }
J(jint, mwInitReadControl102, jlong h, jint s) { H; if (part102(s) < 0) return -8; c102.rctl |= s; return 0; }
J(jint, mwInitWriteControl102, jlong h, jint s) { H; if (part102(s) < 0) return -8; c102.wctl |= s; return 0; }

/* ---- AT88SC1608: 8 user zones of 256 bytes, a 128-byte config zone, passwords by number 0-7 and
 * flag (0 write, 1 read) ---- */

J(jint, mwSelectZone1608, jlong h, jint z) { H; if (z < 0 || z > 7) return -8; c1608.zone = z; return 0; }
J(jint, mwReadUserZone1608, jlong h, jint off, jint len) { H; return rd(env, self, "strData1608", c1608.data + 256 * c1608.zone, 256, off, len); }
J(jint, mwWriteUserZone1608, jlong h, jint off, jstring data) { H; return wr(env, c1608.data + 256 * c1608.zone, 256, off, data); }
J(jint, mwReadConfigZone1608, jlong h, jint off, jint len) { H; return rd(env, self, "strData1608", c1608.aux, 128, off, len); }
J(jint, mwWriteConfigZone1608, jlong h, jint off, jstring data) { H; return wr(env, c1608.aux, 128, off, data); }
J(jint, mwReadFuse1608, jlong h) { H; set_int(env, self, "iCounter1608", c1608.fuse); return 0; }
J(jint, mwWriteFuse1608, jlong h) { H; if (c1608.fuse < 7) c1608.fuse = c1608.fuse * 2 + 1; return 0; }
J(jint, mwCheckPwd1608, jlong h, jint n, jint f, jstring key) { H; return verify(env, &c1608, pi(n, 8, f, 2), key); }
J(jint, mwReset1608, jlong h) { H; return put_hex(env, self, "strData1608", cardAtr, sizeof cardAtr); }
J(jint, mwReadPAC1608, jlong h, jint n, jint f) {
	int i = pi(n, 8, f, 2);
	unsigned char t;
	H;
	if (i < 0) return i;
	t = c1608.tries[i];
	return put_hex(env, self, "strPassword1608", &t, 1);
}
J(jint, mwWriteAccess1608, jlong h, jint z, jint v) { H; if (z < 0 || z > 7) return -8; c1608.access[z] = v; return 0; }
J(jint, mwReadAccess1608, jlong h, jint z) { H; if (z < 0 || z > 7) return -8; set_int(env, self, "iCounter1608", c1608.access[z]); return 0; }
J(jint, mwModifyPwd1608, jlong h, jint n, jint f, jstring key) { H; return change(env, &c1608, pi(n, 8, f, 2), key); }

/* ---- AT88SC153: pages 0 to 3 of 64 bytes, passwords by number 0-1 and flag ---- */

J(jint, mwRead153, jlong h, jint page, jint off, jint len) {
	H;
	return page < 0 || page > 3 ? -21 : rd(env, self, "strData153", c153.data + 64 * page, 64, off, len);
}
J(jint, mwWrite153, jlong h, jint page, jint off, jstring data) {
	H;
	return page < 0 || page > 3 ? -21 : wr(env, c153.data + 64 * page, 64, off, data);
}
J(jint, mwReadFuse153, jlong h) { H; set_int(env, self, "iCounter153", c153.fuse); return 0; }
J(jint, mwWriteFuse153, jlong h, jint a) { H; if (a < 0 || a > 7) return -8; c153.fuse |= 1 << a; return 0; }
J(jint, mwCheckPwd153, jlong h, jint n, jint f, jstring key) { H; return verify(env, &c153, pi(n, 2, f, 2), key); }
J(jint, mwReset153, jlong h) { H; return put_hex(env, self, "strData153", cardAtr, sizeof cardAtr); }
J(jint, mwReadPAC153, jlong h, jint n, jint f) {
	int i = pi(n, 2, f, 2);
	H;
	if (i < 0) return i;
	set_int(env, self, "iCounter153", c153.tries[i]);
	return 0;
}
J(jint, mwWriteAccess153, jlong h, jint z, jint v) { H; if (z < 0 || z > 3) return -8; c153.access[z] = v; return 0; }
J(jint, mwReadAccess153, jlong h, jint z) { H; if (z < 0 || z > 3) return -8; set_int(env, self, "iCounter153", c153.access[z]); return 0; }
J(jint, mwModifyPwd153, jlong h, jint n, jint f, jstring key) { H; return change(env, &c153, pi(n, 2, f, 2), key); }

/* ---- AT88SC1604: 2048 bytes, sectors 0 to 3 of 512 bytes, passwords and counts by sector and
 * type 0-3 ---- */

J(jint, mwRead1604, jlong h, jint off, jint len) { H; return rd(env, self, "strData1604", c1604.data, 2048, off, len); }
J(jint, mwWrite1604, jlong h, jint off, jstring data) { H; return wr(env, c1604.data, 2048, off, data); }
J(jint, mwErase1604, jlong h, jint off, jint len) { H; return erase(&c1604, 2048, off, len); }
J(jint, mwReadPassword1604, jlong h, jint s, jint t) { H; return pwd(env, self, "strPassword1604", &c1604, pi(s, 4, t, 4)); }
J(jint, mwVerifyPassword1604, jlong h, jint s, jint t, jstring key) { H; return verify(env, &c1604, pi(s, 4, t, 4), key); }
J(jint, mwChangePassword1604, jlong h, jint s, jint t, jstring key) { H; return change(env, &c1604, pi(s, 4, t, 4), key); }
J(jint, mwReadCount1604, jlong h, jint s, jint t) {
	int i = pi(s, 4, t, 4);
	H;
	if (i < 0) return i;
	set_int(env, self, "iCounter1604", c1604.tries[i]);
	return 0;
}
J(jint, mwReadPartition1604, jlong h, jint s, jint off, jint len) {
	H;
	return s < 0 || s > 3 ? -8 : rd(env, self, "strData1604", c1604.data + 512 * s, 512, off, len);
}
J(jint, mwWritePartition1604, jlong h, jint s, jint off, jstring data) {
	H;
	return s < 0 || s > 3 ? -8 : wr(env, c1604.data + 512 * s, 512, off, data);
}
J(jint, mwSimulationPersonalization1604, jlong h, jint flag) { H; c1604.pers = flag; return 0; }
J(jint, mwPersonalization1604, jlong h) { H; c1604.pers = 1; return 0; }
J(jint, mwInitReadControl1604, jlong h, jint s) { H; if (s < 0 || s > 3) return -8; c1604.rctl |= 1 << s; return 0; }
J(jint, mwInitWriteControl1604, jlong h, jint s) { H; if (s < 0 || s > 3) return -8; c1604.wctl |= 1 << s; return 0; }
